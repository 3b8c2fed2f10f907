/*
 * Binds LoginByPhoneActivity to its layout in the Butter Knife pattern. The constructor looks up
 * each required view under source, stores it in the activity's fields and attaches debouncing
 * click listeners that forward to the activity's handlers. Clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind may run only once: it clears
 * the target, the activity's view fields and each stored listener.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.CountDownButton;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private LoginByPhoneActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener.
     */
    private View viewTvAreName;
    private View viewTvAreCode;
    private View viewIvVerity;
    private View viewBtnSendMsgCode;
    private View viewTvLoginByAccount;
    private View viewBtnLoginByFacebook;
    private View viewBtnLoginByTwitter;
    private View viewBtnLoginByGoogle;
    private View viewBtnLoginByWeChat;
    private View viewBtnLoginByCompany;
    private View viewBtnRegister;
    private View viewBtnLogin;

    public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this field and method when the id is missing
        // from the layout; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.tv_phone_are_name, "field 'tvAreName' and method 'onClickPhoneAre'");
        target.tvAreName = Utils.castView(view, R.id.tv_phone_are_name, "field 'tvAreName'", TextView.class);
        viewTvAreName = view;
        // Debouncing listener drops rapid repeat clicks; both area labels route to
        // onClickPhoneAre.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneAre(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_are_code, "field 'tvAreCode' and method 'onClickPhoneAre'");
        target.tvAreCode = Utils.castView(view, R.id.tv_phone_are_code, "field 'tvAreCode'", TextView.class);
        viewTvAreCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneAre(v);
            }
        });
        // Views without click handlers use findRequiredViewAsType, which finds and casts in one
        // step, and get no field in this object.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
        target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        viewIvVerity = view;
        // An image tap goes to onViewClicked(View), which requests a fresh image code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
        target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
        viewBtnSendMsgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
        target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
        target.llLoginBottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'llLoginBottom'", LinearLayout.class);
        target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
        // This link has no field in the activity; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.tv_login_by_account, "method 'onViewClicked'");
        viewTvLoginByAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The third-party, company and register buttons all forward to onViewClicked(View), which
        // switches on the view id.
        view = Utils.findRequiredView(source, R.id.btn_login_by_facebook, "method 'onViewClicked'");
        viewBtnLoginByFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_twitter, "method 'onViewClicked'");
        viewBtnLoginByTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_google, "method 'onViewClicked'");
        viewBtnLoginByGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
        viewBtnLoginByWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_company, "method 'onViewClicked'");
        viewBtnLoginByCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_login calls the no-argument onViewClicked, which validates the form before logging
        // in; the View overload serves the other buttons.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginByPhoneActivity target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first so the guard above catches any later call.
        this.target = null;

        // Nulls the activity's view fields so it no longer refers to the layout.
        target.tvAreName = null;
        target.tvAreCode = null;
        target.etAccount = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.etMsgCode = null;
        target.btnSendMsgCode = null;
        target.llImgVerity = null;
        target.llThirdLogin = null;
        target.llLoginBottom = null;
        target.llLoginRoot = null;

        // Listeners are removed before each view is dropped because each listener holds a
        // reference to the activity.
        viewTvAreName.setOnClickListener(null);
        viewTvAreName = null;
        viewTvAreCode.setOnClickListener(null);
        viewTvAreCode = null;
        viewIvVerity.setOnClickListener(null);
        viewIvVerity = null;
        viewBtnSendMsgCode.setOnClickListener(null);
        viewBtnSendMsgCode = null;
        viewTvLoginByAccount.setOnClickListener(null);
        viewTvLoginByAccount = null;
        viewBtnLoginByFacebook.setOnClickListener(null);
        viewBtnLoginByFacebook = null;
        viewBtnLoginByTwitter.setOnClickListener(null);
        viewBtnLoginByTwitter = null;
        viewBtnLoginByGoogle.setOnClickListener(null);
        viewBtnLoginByGoogle = null;
        viewBtnLoginByWeChat.setOnClickListener(null);
        viewBtnLoginByWeChat = null;
        viewBtnLoginByCompany.setOnClickListener(null);
        viewBtnLoginByCompany = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
    }
}
