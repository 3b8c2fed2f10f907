/*
 * Binds VHCompanyDetailConnection's fields to views in its layout and attaches the login click.
 * The constructor looks up and type-checks seven views. It then gives tv_login a debounced
 * listener that passes clicks to onClickLogin. unbind may run once; it nulls those fields and
 * detaches the listener.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHCompanyDetailConnection_ViewBinding implements Unbinder {
    private VHCompanyDetailConnection target;

    /**
     * tv_login has no field in the holder, so its view is kept here only so unbind can remove the
     * listener.
     */
    private View loginView;

    public VHCompanyDetailConnection_ViewBinding(final VHCompanyDetailConnection target, View source) {
        this.target = target;

        target.llcInfo = Utils.findRequiredViewAsType(source, R.id.llc_info, "field 'llcInfo'", LinearLayoutCompat.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);

        View view;
        // The description names only the method, because no field is bound to this view.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickLogin'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLogin(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VHCompanyDetailConnection target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llcInfo = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvTel = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.rlNoLogin = null;

        // Done through the stored view, since the holder never had a reference to it.
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
