/*
 * Attaches a SectionVH holder to its section title view by finding the required TextView in the
 * row's view, and detaches it again in unbind, which may be called only once per binding.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class BindAccountAdapter$SectionVH_ViewBinding implements Unbinder {

    private BindAccountAdapter.SectionVH target;

    public BindAccountAdapter$SectionVH_ViewBinding(BindAccountAdapter.SectionVH target, View source) {
        this.target = target;
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountAdapter.SectionVH target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSection = null;
    }
}
