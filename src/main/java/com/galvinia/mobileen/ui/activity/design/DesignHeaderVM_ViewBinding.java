/*
 * Binds DesignHeaderVM's seven views by id for its banner carousel and headline block, and unbind
 * clears those fields again. The constructor stores the target and looks up each view in the given
 * source view. unbind then nulls every field and the target reference. A second unbind throws
 * instead of clearing twice.
 */
package com.galvinia.mobileen.ui.activity.design;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.comm.widget.viewgroup.ScaleLayout;

public class DesignHeaderVM_ViewBinding implements Unbinder {
  private DesignHeaderVM target;

  public DesignHeaderVM_ViewBinding(DesignHeaderVM target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
    target.flTopNews = Utils.findRequiredViewAsType(source, R.id.fl_top_news, "field 'flTopNews'", FrameLayout.class);
    target.ivNewsType = Utils.findRequiredViewAsType(source, R.id.iv_news_type, "field 'ivNewsType'", ImageView.class);
    target.llTopNewsContent = Utils.findRequiredViewAsType(source, R.id.ll_top_news_content, "field 'llTopNewsContent'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    DesignHeaderVM target = this.target;
    // The target is cleared first, so a later unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.flBanner = null;
    target.tvTitle = null;
    target.bannerIndicator = null;
    target.flTopNews = null;
    target.ivNewsType = null;
    target.llTopNewsContent = null;
  }
}
