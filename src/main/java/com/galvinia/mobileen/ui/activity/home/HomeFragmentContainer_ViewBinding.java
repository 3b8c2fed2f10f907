package com.galvinia.mobileen.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

/**
 * Binds vp_exhibition as a required HackyViewPager. Unbinding clears it, and a second unbind
 * throws.
 */
public class HomeFragmentContainer_ViewBinding implements Unbinder {
  private HomeFragmentContainer target;

  public HomeFragmentContainer_ViewBinding(HomeFragmentContainer target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
