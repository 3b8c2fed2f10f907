/*
 * Keeps the search button view in its own field because unbind has to detach the click listener
 * from it, while the pager only needs its field nulled on the target.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

/**
 * Binds vp_exhibition as a required HackyViewPager and ib_search's click to onClickSearch.
 * Unbinding clears them, and a second unbind throws.
 */
public class HomeFragmentContainer_ViewBinding implements Unbinder {
  private HomeFragmentContainer target;

  private View viewIbSearch;

  public HomeFragmentContainer_ViewBinding(final HomeFragmentContainer target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    viewIbSearch = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks for a short window after one
    // is handled, so a quick double tap normally produces a single onClickSearch call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the
    // fragment.
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}
