/*
 * Looks up the five views of the favorite news row by id, stores them in the holder's fields, and
 * nulls them all on unbind. Each lookup throws if its id is missing or the view has another type,
 * and a second unbind throws because target is cleared first.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class FavoriteAdapterNews$VH_ViewBinding implements Unbinder {
    private FavoriteAdapterNews.VH target;

    public FavoriteAdapterNews$VH_ViewBinding(FavoriteAdapterNews.VH target, View source) {
        this.target = target;

        // Every lookup is independent of the others, so the bound layout must supply all five ids
        // or binding stops at the first missing one.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterNews.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;
        target.tvTitle = null;
        target.iv = null;
        target.ivType = null;
        target.tvVideoTime = null;
    }
}
