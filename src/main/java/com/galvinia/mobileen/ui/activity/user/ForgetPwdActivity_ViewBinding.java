/*
 * Wires ForgetPwdActivity's views and clicks. The constructor finds each required view by id in
 * source, casts it to the field's type and assigns it. Clickable views get a
 * DebouncingOnClickListener that forwards to onClickPhoneAre or onViewClicked. The views that
 * received listeners are kept in fields so unbind can detach them. unbind may run only once: it
 * nulls the activity's view fields, then removes and drops each listener.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.support.v7.widget.LinearLayoutCompat;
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
import com.galvinia.mobileen.comm.widget.LineTabView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, so a second unbind sees null and throws.
     */
    private ForgetPwdActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can clear them with
     * setOnClickListener(null).
     */
    private View tvAreNameView;
    private View tvAreCodeView;
    private View ivVerityView;
    private View btnSendMsgCodeView;
    private View btnSendView;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout.
        // The same view is assigned to the field and also used as the click source.
        view = Utils.findRequiredView(source, R.id.tv_phone_are_name, "field 'tvAreName' and method 'onClickPhoneAre'");
        target.tvAreName = Utils.castView(view, R.id.tv_phone_are_name, "field 'tvAreName'", TextView.class);
        tvAreNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneAre(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_are_code, "field 'tvAreCode' and method 'onClickPhoneAre'");
        target.tvAreCode = Utils.castView(view, R.id.tv_phone_are_code, "field 'tvAreCode'", TextView.class);
        tvAreCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneAre(p0);
            }
        });
        // Views with no click handler are looked up and cast in a single step.
        target.lineTabView = Utils.findRequiredViewAsType(source, R.id.lineTabView, "field 'lineTabView'", LineTabView.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
        target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        ivVerityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
        target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
        btnSendMsgCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.llForgetByPhone = Utils.findRequiredViewAsType(source, R.id.ll_forget_by_phone, "field 'llForgetByPhone'", LinearLayoutCompat.class);
        target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);

        // btn_send has no field; only its listener is bound, and it leads into the same switch in
        // onViewClicked as the SMS button and the image.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Guards against unbinding twice; this.target is cleared before anything else is released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreName = null;
        target.tvAreCode = null;
        target.lineTabView = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.etMsgCode = null;
        target.btnSendMsgCode = null;
        target.etEmail = null;
        target.etPhone = null;
        target.llForgetByPhone = null;
        target.llImgVerity = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        tvAreNameView.setOnClickListener(null);
        tvAreNameView = null;
        tvAreCodeView.setOnClickListener(null);
        tvAreCodeView = null;
        ivVerityView.setOnClickListener(null);
        ivVerityView = null;
        btnSendMsgCodeView.setOnClickListener(null);
        btnSendMsgCodeView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
