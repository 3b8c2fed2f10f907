/*
 * Binds VHCompanyDetailInfo's six fields to views in its layout, including the flow layout and the
 * expandable text view. It hooks tv_website_more to onClickWebSite through a debounced listener.
 * unbind may run once; it nulls the fields and detaches that listener.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ExpandableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHCompanyDetailInfo_ViewBinding implements Unbinder {
    private VHCompanyDetailInfo target;

    /**
     * The website link has no holder field, so this reference exists only for unbind to remove its
     * listener.
     */
    private View websiteMoreView;

    public VHCompanyDetailInfo_ViewBinding(final VHCompanyDetailInfo target, View source) {
        this.target = target;

        target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_job_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.etv = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'etv'", ExpandableTextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_website_more, "method 'onClickWebSite'");
        websiteMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickWebSite(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VHCompanyDetailInfo target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDesc = null;
        target.tvDesc = null;
        target.llWeb = null;
        target.tvWeb = null;
        target.tagFlowLayout = null;
        target.etv = null;

        // Without this, the anonymous listener would still refer to the holder through its
        // captured target.
        websiteMoreView.setOnClickListener(null);
        websiteMoreView = null;
    }
}
