/*
 * Connects ItemExhibitionDetailAbout to its layout. It binds the divider and container fields and
 * wires five views to the click handlers; tv_title0 and ll_expand both go to onClickSquare. Each
 * listener is a DebouncingOnClickListener, so clicks arriving before the next frame after a
 * handled one are dropped. unbind clears the fields, removes every listener it added and may run
 * only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailAbout_ViewBinding implements Unbinder {
    private ItemExhibitionDetailAbout target;

    /**
     * References to the clickable views, held so unbind can remove their listeners.
     */
    private View squareTitleView;
    private View expandView;
    private View businessView;
    private View marchantView;
    private View marchantSearchView;

    public ItemExhibitionDetailAbout_ViewBinding(final ItemExhibitionDetailAbout target, View source) {
        this.target = target;

        View view;
        // vDivider is declared as a plain View, so no cast is needed.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title0, "method 'onClickSquare'");
        squareTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSquare(clicked);
            }
        });
        // A second view mapped to the same handler, so a tap on either one opens type 0.
        view = Utils.findRequiredView(source, R.id.ll_expand, "method 'onClickSquare'");
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSquare(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title1, "method 'onClickBusiness'");
        businessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBusiness(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title2, "method 'onClickMarchant'");
        marchantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMarchant(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickMarchantSearch'");
        marchantSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMarchantSearch(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ItemExhibitionDetailAbout target = this.target;
        // target is nulled before the fields are cleared, so a repeat call fails at once instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vDivider = null;
        target.container = null;

        // Listeners are removed so the views no longer call into the detached target.
        squareTitleView.setOnClickListener(null);
        squareTitleView = null;
        expandView.setOnClickListener(null);
        expandView = null;
        businessView.setOnClickListener(null);
        businessView = null;
        marchantView.setOnClickListener(null);
        marchantView = null;
        marchantSearchView.setOnClickListener(null);
        marchantSearchView = null;
    }
}
