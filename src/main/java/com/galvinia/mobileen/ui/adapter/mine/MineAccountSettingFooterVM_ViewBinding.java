/*
 * Looks up the log-out button, stores it on the footer, and routes its clicks through a debouncing
 * listener to onViewClicked. unbind nulls the field and detaches the listener; calling it twice
 * throws because target is cleared first.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineAccountSettingFooterVM_ViewBinding implements Unbinder {
    private MineAccountSettingFooterVM target;

    private View clickView;

    public MineAccountSettingFooterVM_ViewBinding(final MineAccountSettingFooterVM target, View source) {
        this.target = target;

        View btnLoginOut = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
        target.btnLoginOut = Utils.castView(btnLoginOut, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
        // The view is kept in clickView so unbind can remove the listener, which otherwise keeps
        // the footer reachable through the captured target.
        clickView = btnLoginOut;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MineAccountSettingFooterVM target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLoginOut = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
