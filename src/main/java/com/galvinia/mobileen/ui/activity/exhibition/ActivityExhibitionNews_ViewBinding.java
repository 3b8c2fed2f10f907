/*
 * Fills the llEmpty and pullRefreshView fields of ActivityExhibitionNews from its layout and
 * clears them on unbind(), which throws IllegalStateException if called twice. No click listeners
 * are bound, so no views are kept here.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionNews_ViewBinding implements Unbinder {
    private ActivityExhibitionNews target;

    public ActivityExhibitionNews_ViewBinding(ActivityExhibitionNews activityExhibitionNews, View view) {
        this.target = activityExhibitionNews;
        // A missing id or wrong view type throws IllegalStateException at bind time, naming the
        // field.
        activityExhibitionNews.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        activityExhibitionNews.pullRefreshView = Utils.findRequiredViewAsType(view, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionNews activityExhibitionNews = this.target;
        if (activityExhibitionNews == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activityExhibitionNews.llEmpty = null;
            activityExhibitionNews.pullRefreshView = null;
        }
    }
}
