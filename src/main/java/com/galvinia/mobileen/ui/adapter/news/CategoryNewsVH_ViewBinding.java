/*
 * Binds the category icon, the name and the horizontal RecyclerView into a CategoryNewsVH. Clicks
 * on both the icon and the name go to onClickTitle, and clicks on the share icon go to
 * onClickShare, each through a DebouncingOnClickListener that filters rapid repeat clicks. The
 * clickable views are kept so unbind can detach their listeners as well as clear the holder's
 * fields.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class CategoryNewsVH_ViewBinding implements Unbinder {
  private CategoryNewsVH target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View ivTipView;
  private View tvTipView;
  private View shareView;

  public CategoryNewsVH_ViewBinding(final CategoryNewsVH target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate because the uncast view is also needed for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClickTitle'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClickTitle'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The share icon has no field in the holder, only a click method, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryNewsVH target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTip = null;
    target.tvTip = null;
    target.rv = null;

    // Detaching drops the anonymous listeners, which capture the holder as `target`.
    ivTipView.setOnClickListener(null);
    ivTipView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
