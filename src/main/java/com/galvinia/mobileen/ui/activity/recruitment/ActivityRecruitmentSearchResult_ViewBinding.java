/*
 * Fills the search result screen's bound view fields from the inflated layout and clears them
 * again on unbind.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityRecruitmentSearchResult_ViewBinding implements Unbinder {

    private ActivityRecruitmentSearchResult target;

    /**
     * Each view is looked up by id and checked against the field's type; a view that is required
     * but missing or of the wrong type fails here, when binding starts.
     */
    public ActivityRecruitmentSearchResult_ViewBinding(ActivityRecruitmentSearchResult target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.llLocationDate = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llLocationDate'", LinearLayout.class);
        target.vHalf = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf'");
        target.tvLocaltion = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocaltion'", TextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);

    }

    /**
     * Clears the target reference first, so a second unbind call throws instead of nulling the
     * fields again.
     */
    @Override
    public void unbind() {
        ActivityRecruitmentSearchResult target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All eight bound views are released so the activity stops holding them after unbinding.
        target.pullRefreshView = null;
        target.etKey = null;
        target.llLocationDate = null;
        target.vHalf = null;
        target.tvLocaltion = null;
        target.tvIndustry = null;
        target.tvSalary = null;
        target.tvMore = null;
    }
}
