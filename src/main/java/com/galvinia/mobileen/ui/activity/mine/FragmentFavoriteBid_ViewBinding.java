/*
 * Binds the favorite-bid fragment's list, action bar and delete button, and routes clicks on the
 * delete and clear-all views to its onViewClicked. unbind reverses all of it. The listeners are
 * DebouncingOnClickListener instances, which ignore rapid repeat taps.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentFavoriteBid_ViewBinding implements Unbinder {
  private FragmentFavoriteBid target;

  /**
   * Kept so unbind can detach the listeners; the clear-all view has no field in the fragment.
   */
  private View deleteView;
  private View clearView;

  public FragmentFavoriteBid_ViewBinding(final FragmentFavoriteBid target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
    deleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    // The delete view is looked up once and cast, so one View carries both the field and the click
    // listener.
    target.tvDelete = Utils.castView(deleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    clearView = Utils.findRequiredView(source, R.id.tv_empty_clear, "method 'onViewClicked'");
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFavoriteBid target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.rlHandler = null;
    target.tvDelete = null;

    // Listeners are removed so the views no longer reach the fragment through target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
