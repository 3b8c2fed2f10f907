/*
 * Wires VHCompanyDetailAddress to its layout and can undo that wiring. The constructor looks up
 * each required view inside source and casts the five rows and five address labels into the
 * holder's fields. It gives every row a debounced click listener that passes the clicked view to
 * onClickAddress, so the handler can read that row's tag. Each row view is also kept here so
 * unbind can later detach its listener. unbind may run once; it clears the holder's fields and the
 * listeners.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHCompanyDetailAddress_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as cleared.
     */
    private VHCompanyDetailAddress target;

    /**
     * Kept only so unbind can remove the listener set on each row.
     */
    private View row0ClickView;
    private View row1ClickView;
    private View row2ClickView;
    private View row3ClickView;
    private View row4ClickView;

    public VHCompanyDetailAddress_ViewBinding(final VHCompanyDetailAddress target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description string if the id is
        // missing from source. The string names both the field and the click method because this
        // one view serves both.
        view = Utils.findRequiredView(source, R.id.ll_row0, "field 'llRow0' and method 'onClickAddress'");
        // castView checks that the found view is a LinearLayout before it is stored.
        target.llRow0 = Utils.castView(view, R.id.ll_row0, "field 'llRow0'", LinearLayout.class);
        row0ClickView = view;
        // All five rows share onClickAddress. clickedView is passed on so the handler can tell the
        // rows apart by their tags.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddress(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_row1, "field 'llRow1' and method 'onClickAddress'");
        target.llRow1 = Utils.castView(view, R.id.ll_row1, "field 'llRow1'", LinearLayout.class);
        row1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddress(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_row2, "field 'llRow2' and method 'onClickAddress'");
        target.llRow2 = Utils.castView(view, R.id.ll_row2, "field 'llRow2'", LinearLayout.class);
        row2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddress(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_row3, "field 'llRow3' and method 'onClickAddress'");
        target.llRow3 = Utils.castView(view, R.id.ll_row3, "field 'llRow3'", LinearLayout.class);
        row3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddress(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_row4, "field 'llRow4' and method 'onClickAddress'");
        target.llRow4 = Utils.castView(view, R.id.ll_row4, "field 'llRow4'", LinearLayout.class);
        row4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddress(clickedView);
            }
        });

        // The labels have no click handler, so each is looked up and cast in one call and not kept
        // for unbind.
        target.tvAddress0 = Utils.findRequiredViewAsType(source, R.id.tv_address0, "field 'tvAddress0'", TextView.class);
        target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
        target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
        target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
        target.tvAddress4 = Utils.findRequiredViewAsType(source, R.id.tv_address4, "field 'tvAddress4'", TextView.class);
    }

    @Override
    public void unbind() {
        VHCompanyDetailAddress target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the holder once unbind
        // returns.
        this.target = null;

        target.llRow0 = null;
        target.llRow1 = null;
        target.llRow2 = null;
        target.llRow3 = null;
        target.llRow4 = null;

        target.tvAddress0 = null;
        target.tvAddress1 = null;
        target.tvAddress2 = null;
        target.tvAddress3 = null;
        target.tvAddress4 = null;

        // Listeners are removed through the stored row views, because the holder's row fields were
        // already nulled above.
        row0ClickView.setOnClickListener(null);
        row0ClickView = null;
        row1ClickView.setOnClickListener(null);
        row1ClickView = null;
        row2ClickView.setOnClickListener(null);
        row2ClickView = null;
        row3ClickView.setOnClickListener(null);
        row3ClickView = null;
        row4ClickView.setOnClickListener(null);
        row4ClickView = null;
    }
}
