/*
 * Binds the six annotated views of a VHNewsSearch to children of the row view, and clears them on
 * unbind, once per binding instance.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHNewsSearch_ViewBinding implements Unbinder {
    private VHNewsSearch target;

    /**
     * Each id must exist in source with the requested class, otherwise the lookup throws with the
     * quoted field name. For example, a missing tv_date fails at that line.
     */
    public VHNewsSearch_ViewBinding(VHNewsSearch target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        VHNewsSearch target = this.target;
        // unbind can run only once; target is nulled first, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the holder's references to the row's views.
        target.tv = null;
        target.iv = null;
        target.tvType = null;
        target.tvDate = null;
        target.ivType = null;
        target.tvVideoTime = null;
    }
}
