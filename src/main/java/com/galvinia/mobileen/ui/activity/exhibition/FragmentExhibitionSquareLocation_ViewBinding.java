/*
 * Binds the pull-to-refresh view with id prrv into the fragment's pullRefreshView field, and
 * releases it on unbind.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareLocation_ViewBinding implements Unbinder {
    private FragmentExhibitionSquareLocation target;

    public FragmentExhibitionSquareLocation_ViewBinding(FragmentExhibitionSquareLocation target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentExhibitionSquareLocation target = this.target;
        // The target is cleared before the field, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pullRefreshView = null;
    }
}
