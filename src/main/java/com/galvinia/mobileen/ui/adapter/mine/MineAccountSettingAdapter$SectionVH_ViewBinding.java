/*
 * Binds the single title text of a settings section row and clears it on unbind, throwing if
 * unbind runs a second time.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineAccountSettingAdapter$SectionVH_ViewBinding implements Unbinder {
    private MineAccountSettingAdapter.SectionVH target;

    public MineAccountSettingAdapter$SectionVH_ViewBinding(MineAccountSettingAdapter.SectionVH target, View source) {
        this.target = target;

        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    public void unbind() {
        MineAccountSettingAdapter.SectionVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means the check above catches any repeated unbind.
        this.target = null;

        target.tvSection = null;
    }
}
