/*
 * Connects HeaderExhibitionDetail to its inflated layout by looking up each view by id and storing
 * it in the matching field. It also wires the rl_path and rl_navigation views to onClickCard and
 * onClickBuildingRoom through ButterKnife's DebouncingOnClickListener, which drops rapid repeat
 * clicks. The constructor does all of the binding. unbind reverses it once, clearing the fields
 * and listeners so the header no longer holds the views.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;

public class HeaderExhibitionDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HeaderExhibitionDetail target;

  /**
   * Kept only so that unbind can remove the click listener this binding installed.
   */
  private View viewPath;

  private View viewNavigation;

  public HeaderExhibitionDetail_ViewBinding(HeaderExhibitionDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change surfaces here at bind time. The text argument names the field in
    // that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv'", ImageView.class);
    target.tvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_header_day, "field 'tvDay'", TextView.class);
    target.tvDayLb = Utils.findRequiredViewAsType(source, R.id.tv_header_day_lb, "field 'tvDayLb'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llContainerVisitorBusinessSquare = Utils.findRequiredViewAsType(source, R.id.ll_visitor_business_are, "field 'llContainerVisitorBusinessSquare'", LinearLayout.class);
    target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_header_visitor, "field 'tvVisitor'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_header_business, "field 'tvBusiness'", TextView.class);
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_header_square, "field 'tvSquare'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_header_city, "field 'tvCity'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'indicator'", BannerCirclePageIndicator.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_header_area, "field 'tvAddress'", TextView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    // R.id.viewPager is a separate id from R.id.view_pager. This one goes to the advert banner
    // pager and the other to the header button pager.
    target.viewPagerAD = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPagerAD'", NestedViewPager.class);
    target.adIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'adIndicator'", BannerCirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.rl_path, "method 'onClickCard'");
    viewPath = view;
    // Clicks reach the header's handler only through this listener, which ignores a second tap
    // that arrives before the first has finished posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_navigation, "method 'onClickBuildingRoom'");
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuildingRoom(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderExhibitionDetail target = this.target;
    // Clearing twice is a programming error, so it throws rather than failing silently on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTimeout = null;
    target.llCount = null;
    target.tvDay = null;
    target.tvDayLb = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llContainerVisitorBusinessSquare = null;
    target.tvVisitor = null;
    target.tvBusiness = null;
    target.tvSquare = null;
    target.tvCity = null;
    target.viewPager = null;
    target.indicator = null;
    target.tvAddress = null;
    target.flAd = null;
    target.viewPagerAD = null;
    target.adIndicator = null;

    // The listeners are removed as well as the references, so the views stop calling into the
    // header after unbind.
    viewPath.setOnClickListener(null);
    viewPath = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
  }
}
