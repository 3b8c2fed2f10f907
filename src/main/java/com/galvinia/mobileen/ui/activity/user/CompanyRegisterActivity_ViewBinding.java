/*
 * Connects CompanyRegisterActivity's views and clicks to an inflated layout, and later undoes the
 * connection. The constructor fills the five text fields, the verification image, the checkbox and
 * the remark text into the activity. It gives the image, the remark text and the register and
 * back-to-login buttons debouncing click listeners that pass the clicked view to onViewClicked. It
 * keeps those four views so unbind can detach their listeners. The image and the remark text are
 * each looked up once and used both as a field and as a click target. unbind works once: it clears
 * target first, so a second call throws IllegalStateException. It then nulls all eight activity
 * fields and removes all four listeners.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class CompanyRegisterActivity_ViewBinding implements Unbinder {
    private CompanyRegisterActivity target;

    private View viewIvVerity;
    private View viewTvRegisterRemark;
    private View viewBtnRegister;
    private View viewBtnToLogin;

    public CompanyRegisterActivity_ViewBinding(final CompanyRegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        // One lookup serves both the listener and the field. castView checks that the view is an
        // ImageView before it is stored in ivVerity.
        view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
        target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        viewIvVerity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        // Same pattern as the image: the view is cast into tvRegisterRemark and also gets a
        // listener, although onViewClicked does nothing for this id.
        view = Utils.findRequiredView(source, R.id.tv_register_remark, "field 'tvRegisterRemark' and method 'onViewClicked'");
        target.tvRegisterRemark = Utils.castView(view, R.id.tv_register_remark, "field 'tvRegisterRemark'", TextView.class);
        viewTvRegisterRemark = view;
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
        view = Utils.findRequiredView(source, R.id.btn_to_login, "method 'onViewClicked'");
        viewBtnToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyRegisterActivity target = this.target;
        // Nulling target before anything else makes a repeated unbind throw instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etPwd = null;
        target.etName = null;
        target.etPhone = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.cb = null;
        target.tvRegisterRemark = null;

        // Each anonymous listener captures the activity, so removing it releases that reference
        // along with the stored view.
        viewIvVerity.setOnClickListener(null);
        viewIvVerity = null;
        viewTvRegisterRemark.setOnClickListener(null);
        viewTvRegisterRemark = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewBtnToLogin.setOnClickListener(null);
        viewBtnToLogin = null;
    }
}
