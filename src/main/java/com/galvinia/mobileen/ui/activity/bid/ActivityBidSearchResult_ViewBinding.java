/*
 * Butter Knife binding for ActivityBidSearchResult. The constructor finds each required view in
 * source by id and assigns it to the activity's field, and it wires vHalf clicks to
 * onClickBackground. unbind nulls those fields and detaches the click listener.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityBidSearchResult_ViewBinding implements Unbinder {
  private ActivityBidSearchResult target;

  /**
   * vHalf is kept here as well so its listener can be removed in unbind.
   */
  private View vHalfView;

  public ActivityBidSearchResult_ViewBinding(final ActivityBidSearchResult target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    View view;
    // The description string names both the field and the method, for the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf' and method 'onClickBackground'");
    target.vHalf = view;
    vHalfView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClickBackground.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvAre = Utils.findRequiredViewAsType(source, R.id.tv_are, "field 'tvAre'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityBidSearchResult target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llCategory = null;
    target.vHalf = null;
    target.etKey = null;
    target.llEmpty = null;
    target.tvType = null;
    target.tvCategory = null;
    target.tvAre = null;
    target.tvDate = null;

    // Detaching the listener stops taps from reaching the released activity.
    vHalfView.setOnClickListener(null);
    vHalfView = null;
  }
}
