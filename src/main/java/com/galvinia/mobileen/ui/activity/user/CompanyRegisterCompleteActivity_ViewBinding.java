/*
 * Connects CompanyRegisterCompleteActivity's four text fields and its submit button to an inflated
 * layout. The constructor fills the fields and gives the button a debouncing click listener that
 * calls the no-argument onViewClicked. It keeps the button view so unbind can later remove that
 * listener. unbind clears target first, so it works once and a second call throws
 * IllegalStateException. It then nulls the four fields and detaches the listener.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class CompanyRegisterCompleteActivity_ViewBinding implements Unbinder {
    private CompanyRegisterCompleteActivity target;

    private View viewBtnRegister;

    public CompanyRegisterCompleteActivity_ViewBinding(final CompanyRegisterCompleteActivity target,
        View source) {
        this.target = target;

        View view;
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CompanyRegisterCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etName = null;
        target.etJob = null;
        target.etPhone = null;

        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}
