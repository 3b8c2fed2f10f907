/*
 * Binds RegisterActivity's fields and click handlers to views in a given root, and undoes this in
 * unbind. Ten views are stored into the activity's fields after a type check. Four views also get
 * debouncing click listeners that forward to onClickPhoneAre or onViewClicked. Those clickable
 * views are also kept here, so unbind can detach their listeners after it nulls the activity's
 * fields. The constructor needs every listed id to be present in the layout, and unbind may run
 * only once.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.CountDownButton;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View areNameView;
    private View areCodeView;
    private View sendCodeView;
    private View registerView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup: the assignment inside castView captures the found
        // view, so the same instance gets both the field and the listener.
        View view;
        // The area name and the area code both open the same area picker.
        target.tvAreName = Utils.castView(view =
                        Utils.findRequiredView(source, R.id.tv_phone_are_name, "field 'tvAreName' and method 'onClickPhoneAre'"),
                R.id.tv_phone_are_name, "field 'tvAreName'", TextView.class);
        areNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneAre(p0);
            }
        });
        target.tvAreCode = Utils.castView(view =
                        Utils.findRequiredView(source, R.id.tv_phone_are_code, "field 'tvAreCode' and method 'onClickPhoneAre'"),
                R.id.tv_phone_are_code, "field 'tvAreCode'", TextView.class);
        areCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneAre(p0);
            }
        });
        // Plain field lookups; a missing id or a wrong view type throws here.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        target.ivVerity = Utils.findRequiredViewAsType(source, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
        target.btnSendMsgCode = Utils.castView(view =
                        Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'"),
                R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRegisterRemark = Utils.findRequiredViewAsType(source, R.id.tv_register_remark, "field 'tvRegisterRemark'", TextView.class);
        target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
        // The register button has no field in the activity, only a click handler, so it is looked
        // up without a type cast.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled.
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvAreName = null;
            target.tvAreCode = null;
            target.etAccount = null;
            target.etImgVerity = null;
            target.ivVerity = null;
            target.etMsgCode = null;
            target.btnSendMsgCode = null;
            target.tvRegisterRemark = null;
            target.llImgVerity = null;
            target.cbProtocol = null;
            // Listeners are detached so the views no longer call into the released activity.
            this.areNameView.setOnClickListener(null);
            this.areNameView = null;
            this.areCodeView.setOnClickListener(null);
            this.areCodeView = null;
            this.sendCodeView.setOnClickListener(null);
            this.sendCodeView = null;
            this.registerView.setOnClickListener(null);
            this.registerView = null;
        }
    }
}
