/*
 * Wires the brand detail activity to its layout. The constructor stores the refresh list, the nav
 * button and the header layout in the activity's fields. It gives the nav, back, add-journey,
 * add-note and share views click handlers that all call onClickFinish. Every view that gets a
 * handler is also kept in a private field so unbind can detach it later. unbind may run only once;
 * after it, the activity holds none of these view references.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionBrandDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ActivityExhibitionBrandDetail target;

    /**
     * Kept only so unbind can remove the click listener; each listener captures target, so leaving
     * it attached would keep the activity reachable from the view.
     */
    private View viewBtnNav;
    private View viewBtnBack;

    private View viewAddJourney;
    private View viewAddNote;
    private View viewShare;

    public ActivityExhibitionBrandDetail_ViewBinding(final ActivityExhibitionBrandDetail target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is missing or the view
        // has another type, so a layout change fails at bind time rather than as a later null.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        viewBtnNav = view;
        // The debouncing listener ignores further clicks until it has reset on the main thread, so
        // a fast double tap reaches onClickFinish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFinish(clicked);
            }
        });
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // Back, add-journey, add-note and share have no field in the activity; they are looked up
        // only to attach the same onClickFinish handler, which must tell them apart by the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFinish(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_add_journey, "method 'onClickFinish'");
        viewAddJourney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFinish(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_add_note, "method 'onClickFinish'");
        viewAddNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFinish(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_share, "method 'onClickFinish'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFinish(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionBrandDetail target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.btnNav = null;
        target.rlHeaderView = null;

        // Each listener is detached before its reference is dropped, since the listener still
        // points at the activity.
        viewBtnNav.setOnClickListener(null);
        viewBtnNav = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewAddJourney.setOnClickListener(null);
        viewAddJourney = null;
        viewAddNote.setOnClickListener(null);
        viewAddNote = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
