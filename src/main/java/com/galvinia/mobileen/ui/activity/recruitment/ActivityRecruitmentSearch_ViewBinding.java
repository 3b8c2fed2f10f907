/*
 * Binds the list and search box of the search screen to their layout views and clears both again
 * on unbind.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityRecruitmentSearch_ViewBinding implements Unbinder {

    private ActivityRecruitmentSearch target;

    public ActivityRecruitmentSearch_ViewBinding(ActivityRecruitmentSearch target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    }

    /**
     * Unbinding is allowed once; after it the target is null and another call throws.
     */
    @Override
    public void unbind() {
        ActivityRecruitmentSearch target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pullRefreshView = null;
        target.etKey = null;
    }
}
