/*
 * Looks up the five views BidHeaderVM uses by id and assigns them to its fields, and each lookup
 * throws if the view is missing or has another type. unbind sets all five fields back to null and
 * works only once.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;

public class BidHeaderVM_ViewBinding implements Unbinder {
  private BidHeaderVM target;

  public BidHeaderVM_ViewBinding(BidHeaderVM target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
    // tvTip must be bound here because BidHeaderVM's constructor configures the switcher as soon
    // as binding returns.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    BidHeaderVM target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerIndicator = null;
    target.tvTitle = null;
    target.flBanner = null;
    target.tvTip = null;
  }
}
