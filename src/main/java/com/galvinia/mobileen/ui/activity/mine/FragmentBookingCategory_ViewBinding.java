/*
 * Binds the pull-to-refresh list, empty-state container and booking text of a
 * FragmentBookingCategory layout into the fragment's fields when constructed, and nulls them on
 * unbind. The fields are usable only between these two calls.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBookingCategory_ViewBinding implements Unbinder {
  private FragmentBookingCategory target;

  public FragmentBookingCategory_ViewBinding(FragmentBookingCategory target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBookingCategory target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
    target.tvBooking = null;
  }
}
