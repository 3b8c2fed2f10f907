/*
 * Attaches an ActivityExhibitionJourneySearch to its layout. The constructor fills the activity's
 * pullRefreshView, rlHeader and etKey fields. It also wires the cancel and confirm views to
 * onClickCancel and onClickPositive through debounced listeners. unbind() clears those fields and
 * listeners and may be called only once; a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionJourneySearch_ViewBinding implements Unbinder {
    private ActivityExhibitionJourneySearch target;
    /**
     * These are kept only so unbind() can remove their listeners; the activity has no fields for
     * these views.
     */
    private View cancelView;
    private View positiveView;

    public ActivityExhibitionJourneySearch_ViewBinding(final ActivityExhibitionJourneySearch activityExhibitionJourneySearch, View view) {
        this.target = activityExhibitionJourneySearch;
        // Each lookup throws IllegalStateException, naming the field in its message, if the layout
        // lacks the id or the view is of another type.
        activityExhibitionJourneySearch.pullRefreshView = Utils.findRequiredViewAsType(view, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        activityExhibitionJourneySearch.rlHeader = Utils.findRequiredViewAsType(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        activityExhibitionJourneySearch.etKey = Utils.findRequiredViewAsType(view, R.id.et_key, "field 'etKey'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onClickCancel'");
        this.cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionJourneySearch.onClickCancel(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_positive, "method 'onClickPositive'");
        this.positiveView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionJourneySearch.onClickPositive(view);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionJourneySearch activityExhibitionJourneySearch = this.target;
        if (activityExhibitionJourneySearch == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first is what makes a repeated unbind() throw.
            this.target = null;
            activityExhibitionJourneySearch.pullRefreshView = null;
            activityExhibitionJourneySearch.rlHeader = null;
            activityExhibitionJourneySearch.etKey = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.positiveView.setOnClickListener(null);
            this.positiveView = null;
        }
    }
}
