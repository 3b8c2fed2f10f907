/*
 * Connects ActivityDetailAssExMore to its layout by finding the required refresh list by id and
 * assigning it to the activity's field. unbind clears that field once and throws on a second call.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityDetailAssExMore_ViewBinding implements Unbinder {
  private ActivityDetailAssExMore target;

  public ActivityDetailAssExMore_ViewBinding(ActivityDetailAssExMore target, View source) {
    this.target = target;

    // Throws if ex_more_recycler_view is absent from source or is not a PullRefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ex_more_recycler_view, "field 'refreshRecyclerView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailAssExMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
