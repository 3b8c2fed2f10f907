/*
 * Looks up the pullRefreshView of ActivityBidVisitor by id in the inflated layout and assigns it
 * to that field; unbind clears the field again.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityBidVisitor_ViewBinding implements Unbinder {
  private ActivityBidVisitor target;

  public ActivityBidVisitor_ViewBinding(ActivityBidVisitor target, View source) {
    this.target = target;

    // Fails with an exception instead of leaving the field null when the id is missing or the view
    // has another type.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityBidVisitor target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
