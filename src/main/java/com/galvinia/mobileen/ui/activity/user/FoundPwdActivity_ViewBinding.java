/*
 * Wires FoundPwdActivity's views and clicks. The constructor finds each required view by id, casts
 * and assigns it, and gives the area labels and the confirm button debouncing listeners that
 * forward to onClickPhoneAre and onViewClicked. The views with listeners are kept so unbind can
 * detach them. unbind may run only once: it nulls the activity's view fields, then clears each
 * listener.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class FoundPwdActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, so a second unbind sees null and throws.
     */
    private FoundPwdActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View tvAreNameView;
    private View tvAreCodeView;
    private View btnSureView;

    public FoundPwdActivity_ViewBinding(final FoundPwdActivity target, View source) {
        this.target = target;
        View view;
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
        // The password fields and the account label have no click binding, so they are looked up
        // and cast in one step.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        target.tvSelectAccount = Utils.findRequiredViewAsType(source, R.id.tv_select_account, "field 'tvSelectAccount'", TextView.class);
        // btn_sure has no field; only its listener is bound, leading into onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FoundPwdActivity target = this.target;
        // Guards against unbinding twice; this.target is cleared before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreName = null;
        target.tvAreCode = null;
        target.etPwd = null;
        target.etPwdConfirm = null;
        target.tvSelectAccount = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        tvAreNameView.setOnClickListener(null);
        tvAreNameView = null;
        tvAreCodeView.setOnClickListener(null);
        tvAreCodeView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
