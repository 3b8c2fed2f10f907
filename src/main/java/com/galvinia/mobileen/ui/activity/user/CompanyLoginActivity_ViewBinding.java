/*
 * Connects CompanyLoginActivity's two text fields and two buttons to an inflated layout, and later
 * disconnects them. The constructor looks up the fields into the activity. It gives the login and
 * register buttons debouncing click listeners that pass the clicked view to onViewClicked, and
 * keeps both button views so unbind can detach them. unbind works once: it clears target first, so
 * a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class CompanyLoginActivity_ViewBinding implements Unbinder {
    private CompanyLoginActivity target;

    private View viewBtnLogin;
    private View viewBtnRegister;

    public CompanyLoginActivity_ViewBinding(final CompanyLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or is not an EditText,
        // so a layout change shows up as soon as the binding is built.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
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
    }

    @Override
    public void unbind() {
        CompanyLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etPwd = null;

        // Removing the listeners drops their captured reference to the activity, and the stored
        // views are then released.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}
