/*
 * Connects five buttons of a LoginLeadActivity layout to the activity's single onViewClicked
 * handler, and detaches them again on unbind. The constructor looks up each button in the given
 * root view and gives it a debouncing listener that forwards the clicked view, so the handler must
 * tell the buttons apart by view id. The button references are kept only so unbind can clear their
 * listeners.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class LoginLeadActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private LoginLeadActivity target;

    private View btnLogin;
    private View btnRegister;
    private View btnLoginByQq;
    private View btnLoginByWeChat;
    private View btnLoginByWb;

    public LoginLeadActivity_ViewBinding(final LoginLeadActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id; the description text is used in that error message.
        btnLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        // Debouncing drops repeated clicks that arrive in quick succession, so a double tap
        // reaches the handler once.
        btnLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnRegister = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        btnRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnLoginByQq = Utils.findRequiredView(source, R.id.btn_login_by_qq, "method 'onViewClicked'");
        btnLoginByQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnLoginByWeChat = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
        btnLoginByWeChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnLoginByWb = Utils.findRequiredView(source, R.id.btn_login_by_wb, "method 'onViewClicked'");
        btnLoginByWb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here instead of touching views that were already released.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listeners hold the activity.
            this.btnLogin.setOnClickListener(null);
            this.btnLogin = null;
            this.btnRegister.setOnClickListener(null);
            this.btnRegister = null;
            this.btnLoginByQq.setOnClickListener(null);
            this.btnLoginByQq = null;
            this.btnLoginByWeChat.setOnClickListener(null);
            this.btnLoginByWeChat = null;
            this.btnLoginByWb.setOnClickListener(null);
            this.btnLoginByWb = null;
        }
    }
}
