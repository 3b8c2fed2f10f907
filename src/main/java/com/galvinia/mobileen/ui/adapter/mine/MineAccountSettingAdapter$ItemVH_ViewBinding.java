/*
 * Finds the left text, right text and confirmation image of a setting row by id, stores them on
 * ItemVH, and nulls them on unbind; unbinding twice throws.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineAccountSettingAdapter$ItemVH_ViewBinding implements Unbinder {
    private MineAccountSettingAdapter.ItemVH target;

    public MineAccountSettingAdapter$ItemVH_ViewBinding(MineAccountSettingAdapter.ItemVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the bound layout lacks one of these ids or the view
        // found is not of the requested type.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineAccountSettingAdapter.ItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.ivOk = null;
    }
}
