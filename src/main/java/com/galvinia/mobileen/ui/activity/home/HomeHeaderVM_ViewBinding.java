/*
 * Links the home header's nine view fields to required views in the inflated header layout,
 * checking each against its expected type, and releases them again.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;

public class HomeHeaderVM_ViewBinding implements Unbinder {
  private HomeHeaderVM target;

  /**
   * Each lookup throws if the ID is missing or the view has a different type, so a layout that
   * lacks any of these views fails at bind time rather than on first use.
   */
  public HomeHeaderVM_ViewBinding(HomeHeaderVM target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
    target.llTopNewsContent = Utils.findRequiredViewAsType(source, R.id.ll_top_news_content, "field 'llTopNewsContent'", LinearLayoutCompat.class);
    target.flTopNews = Utils.findRequiredViewAsType(source, R.id.fl_top_news, "field 'flTopNews'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of nulling the fields twice.
    HomeHeaderVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerIndicator = null;
    target.llTopNewsContent = null;
    target.flTopNews = null;
    target.tvTitle = null;
    target.flBanner = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvWeekday = null;
  }
}
