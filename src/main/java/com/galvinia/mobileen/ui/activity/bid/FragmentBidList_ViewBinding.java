/*
 * Looks up FragmentBidList's pull-refresh view and empty layout in the inflated view and assigns
 * them to its fields. findRequiredViewAsType throws if a view is missing or has another type.
 * unbind nulls both fields, and a second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBidList_ViewBinding implements Unbinder {
  private FragmentBidList target;

  public FragmentBidList_ViewBinding(FragmentBidList target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBidList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
  }
}
