/*
 * Butter Knife binding for ActivityBidSearch. The constructor assigns the required views found in
 * source to the activity's fields. It also routes clicks on vHalf to onClickBackground and clicks
 * on tv_cancel to onClickCancel, both through debouncing listeners. unbind clears the fields and
 * both listeners.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityBidSearch_ViewBinding implements Unbinder {
  private ActivityBidSearch target;

  private View vHalfView;

  /**
   * The cancel view has no activity field; it is held only so its listener can be removed in
   * unbind.
   */
  private View cancelView;

  public ActivityBidSearch_ViewBinding(final ActivityBidSearch target, View source) {
    this.target = target;

    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // Ids and field names differ here: rl binds rlTip, and below, ll_filter binds llCategory.
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rlTip'", RecyclerView.class);
    target.llTipKey = Utils.findRequiredViewAsType(source, R.id.ll_key_container, "field 'llTipKey'", LinearLayout.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llCategory'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf' and method 'onClickBackground'");
    target.vHalf = view;
    vHalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAre = Utils.findRequiredViewAsType(source, R.id.tv_are, "field 'tvAre'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // tv_cancel is only looked up to attach onClickCancel, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBidSearch target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.rlTip = null;
    target.llTipKey = null;
    target.llCategory = null;
    target.vHalf = null;
    target.tvCategory = null;
    target.tvType = null;
    target.tvAre = null;
    target.tvDate = null;

    // Both listeners are removed so clicks cannot reach the released activity.
    vHalfView.setOnClickListener(null);
    vHalfView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
