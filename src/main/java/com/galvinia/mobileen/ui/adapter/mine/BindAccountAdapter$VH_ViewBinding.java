/*
 * Finds the three required TextViews of a VH row (name, value and status) in the row view and
 * stores them on the holder's fields. unbind later sets them back to null. If any id is absent
 * from the layout, the lookup throws while the binding is being built.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class BindAccountAdapter$VH_ViewBinding implements Unbinder {

    private BindAccountAdapter.VH target;

    public BindAccountAdapter$VH_ViewBinding(BindAccountAdapter.VH target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountAdapter.VH target = this.target;
        // The first unbind nulls target, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvValue = null;
        target.tvStatus = null;
    }
}
