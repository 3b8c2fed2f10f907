/*
 * Connects the search result activity to its layout: the constructor looks up each view by id in
 * source and assigns it to the matching activity field, and unbind later sets those fields back to
 * null. The binding keeps the target so unbind can reach it.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionSearchResult_ViewBinding implements Unbinder {
    private ActivityExhibitionSearchResult target;

    /**
     * Each lookup throws if the view is missing or has the wrong type, and the message names the
     * field.
     */
    public ActivityExhibitionSearchResult_ViewBinding(ActivityExhibitionSearchResult target, View source) {
        this.target = target;

        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.tvLocaltion = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocaltion'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llLocationDate = Utils.findRequiredViewAsType(source, R.id.ll_location_date, "field 'llLocationDate'", LinearLayout.class);
        // vHalf is declared as a plain View, so no type check is needed.
        target.vHalf = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf'");
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeOut'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionSearchResult target = this.target;
        // A second unbind throws; target is cleared first, so later calls fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKey = null;
        target.tvLocaltion = null;
        target.tvDate = null;
        target.pullRefreshView = null;
        target.llLocationDate = null;
        target.vHalf = null;
        target.tvAll = null;
        target.tvStart = null;
        target.tvTimeOut = null;
    }
}
