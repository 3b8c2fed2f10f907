/*
 * Wires the brand explore activity to its layout. The constructor stores the four tab titles,
 * their four underline views, the menu and photo lists, the text scroller, the empty-state layout
 * and the content container in the activity's fields. All four titles share one handler,
 * onClickTitle, which tells them apart by comparing the clicked view with tv0 to tv3; ic_back
 * calls onClickBtn. Every view with a handler is kept in a private field so unbind can detach it,
 * and unbind may run only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionBrandExploreDetail_ViewBinding implements Unbinder {
    private ActivityExhibitionBrandExploreDetail target;

    /**
     * Needed only by unbind, to remove the listener that captures target.
     */
    private View viewTitle0;
    private View viewTitle1;
    private View viewTitle2;
    private View viewTitle3;
    private View viewBack;

    public ActivityExhibitionBrandExploreDetail_ViewBinding(final ActivityExhibitionBrandExploreDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing, and castView
        // throws if the view is not a TextView, so layout mismatches show up when the activity
        // binds.
        view = Utils.findRequiredView(source, R.id.tv_title_0, "field 'tv0' and method 'onClickTitle'");
        target.tv0 = Utils.castView(view, R.id.tv_title_0, "field 'tv0'", TextView.class);
        viewTitle0 = view;
        // The debouncing listener ignores clicks that arrive before it has reset, so a quick
        // double tap on a tab runs onClickTitle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The activity compares clicked with tv0 to tv3 by identity, which works because
                // the same view object was stored in target.tv0 just above.
                target.onClickTitle(clicked);
            }
        });
        // Underlines are bound as plain View, since onClickTitle only toggles their visibility.
        target.v0 = Utils.findRequiredView(source, R.id.v_title_0, "field 'v0'");
        view = Utils.findRequiredView(source, R.id.tv_title_1, "field 'tv1' and method 'onClickTitle'");
        target.tv1 = Utils.castView(view, R.id.tv_title_1, "field 'tv1'", TextView.class);
        viewTitle1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTitle(clicked);
            }
        });
        target.v1 = Utils.findRequiredView(source, R.id.v_title_1, "field 'v1'");
        view = Utils.findRequiredView(source, R.id.tv_title_2, "field 'tv2' and method 'onClickTitle'");
        target.tv2 = Utils.castView(view, R.id.tv_title_2, "field 'tv2'", TextView.class);
        viewTitle2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTitle(clicked);
            }
        });
        target.v2 = Utils.findRequiredView(source, R.id.v_title_2, "field 'v2'");
        view = Utils.findRequiredView(source, R.id.tv_title_3, "field 'tv3' and method 'onClickTitle'");
        target.tv3 = Utils.castView(view, R.id.tv_title_3, "field 'tv3'", TextView.class);
        viewTitle3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTitle(clicked);
            }
        });
        target.v3 = Utils.findRequiredView(source, R.id.v_title_3, "field 'v3'");
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_rlayout, "field 'rlLayout'", RelativeLayout.class);
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.svText = Utils.findRequiredViewAsType(source, R.id.sv_text, "field 'svText'", ScrollView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvContent'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.recyLayout = Utils.findRequiredViewAsType(source, R.id.recy_ll, "field 'recyLayout'", LinearLayout.class);
        // ic_back has no field in the activity; it is looked up only to attach the onClickBtn
        // handler.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClickBtn'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtn(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionBrandExploreDetail target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so the activity must not touch its views once the
        // binding is released.
        target.tv0 = null;
        target.v0 = null;
        target.tv1 = null;
        target.v1 = null;
        target.tv2 = null;
        target.v2 = null;
        target.tv3 = null;
        target.v3 = null;
        target.rlLayout = null;
        target.rvMenu = null;
        target.rvImage = null;
        target.svText = null;
        target.tvContent = null;
        target.rlEmpty = null;
        target.recyLayout = null;

        // Each listener is detached before its reference is dropped, since the listener still
        // points at the activity.
        viewTitle0.setOnClickListener(null);
        viewTitle0 = null;
        viewTitle1.setOnClickListener(null);
        viewTitle1 = null;
        viewTitle2.setOnClickListener(null);
        viewTitle2 = null;
        viewTitle3.setOnClickListener(null);
        viewTitle3 = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
