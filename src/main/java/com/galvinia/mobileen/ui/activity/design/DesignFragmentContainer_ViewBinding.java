/*
 * Binds DesignFragmentContainer's views. It looks up the pager and tab layout by id and attaches
 * debounced click listeners to the two buttons, which forward to onClickMine and onClickSearch.
 * unbind undoes all of this and may run only once.
 */
package com.galvinia.mobileen.ui.activity.design;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class DesignFragmentContainer_ViewBinding implements Unbinder {
  private DesignFragmentContainer target;

  private View viewIbMine;

  private View viewIbSearch;

  public DesignFragmentContainer_ViewBinding(final DesignFragmentContainer target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    viewIbMine = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMine(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    viewIbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    DesignFragmentContainer target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the target fragment.
    viewIbMine.setOnClickListener(null);
    viewIbMine = null;
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}
