/*
 * Binds the viewPager and tabLayout fields of BidFragment by id and routes clicks on ib_mine and
 * ib_search to onClickMine and onClickSearch. The two clicked views are kept in fields so unbind
 * can remove their listeners as well as clearing the view fields.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class BidFragment_ViewBinding implements Unbinder {
  private BidFragment target;

  private View mineButton;

  private View searchButton;

  public BidFragment_ViewBinding(final BidFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the fragment
    // never receives a null view here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    mineButton = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before it re-enables itself,
    // so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BidFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listeners stops the buttons from calling back into a fragment whose bindings
    // have been cleared.
    mineButton.setOnClickListener(null);
    mineButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
