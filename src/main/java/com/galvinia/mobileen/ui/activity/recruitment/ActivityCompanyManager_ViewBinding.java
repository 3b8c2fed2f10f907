/*
 * Binds the manager screen's pager from `R.id.viewPager` and its dot indicator from
 * `R.id.banner_indicator` into ActivityCompanyManager, casting each to its widget type. `unbind`
 * nulls both fields so the activity no longer holds the views.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;

public class ActivityCompanyManager_ViewBinding implements Unbinder {
  private ActivityCompanyManager target;

  public ActivityCompanyManager_ViewBinding(ActivityCompanyManager target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ActivityCompanyManager target = this.target;
    // `target` is cleared on the first call, so a repeated `unbind` throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerIndicator = null;
  }
}
