/*
 * Attaches a debouncing click listener to btn_back_login that calls
 * EmailSendResultActivity.onViewClicked, and keeps that view so unbind can detach the listener.
 * unbind works once: target is cleared first, so a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class EmailSendResultActivity_ViewBinding implements Unbinder {
    private EmailSendResultActivity target;

    private View viewBtnBackLogin;

    public EmailSendResultActivity_ViewBinding(final EmailSendResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back_login, "method 'onViewClicked'");
        viewBtnBackLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EmailSendResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This screen binds no fields, so unbind only has to remove the one listener and release
        // the stored view.
        viewBtnBackLogin.setOnClickListener(null);
        viewBtnBackLogin = null;
    }
}
