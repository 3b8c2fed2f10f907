/*
 * Binds the view pager and tab layout fields of a FragmentExhibition and sends taps on its two
 * buttons to onClickMine and onClickSearch, each through a debouncing listener. The button views
 * are kept so unbind() can detach their listeners after clearing the fields. unbind() works once
 * and throws if called again.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class FragmentExhibition_ViewBinding implements Unbinder {
  private FragmentExhibition target;

  private View viewIbMine;

  private View viewIbSearch;

  public FragmentExhibition_ViewBinding(final FragmentExhibition target, View source) {
    this.target = target;

    // One local variable is reused for both buttons, and each lookup is stored in its own field
    // before the variable is overwritten.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    viewIbMine = view;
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
    FragmentExhibition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Detaching both listeners stops later taps from calling into a fragment whose views have been
    // released.
    viewIbMine.setOnClickListener(null);
    viewIbMine = null;
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}
