/*
 * Binds ActivityExhibitionSquare to its layout for ButterKnife. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity. It attaches
 * click listeners that forward to onClickTitle or onClickBack. The clickable views are also kept
 * in this object's own fields, so unbind can detach their listeners after the activity's fields
 * are cleared. unbind may run once; a second call throws.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;

public class ActivityExhibitionSquare_ViewBinding implements Unbinder {
  private ActivityExhibitionSquare target;

  /**
   * Held only so unbind can remove this view's click listener; the activity's field is cleared
   * separately.
   */
  private View viewTitle0;

  private View viewTitle0Bar;

  private View viewTitle1;

  private View viewTitle1Bar;

  private View viewTitle2;

  private View viewTitle2Bar;

  private View viewBack;

  public ActivityExhibitionSquare_ViewBinding(final ActivityExhibitionSquare target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the message text names the
    // field and method, so a layout change fails here with a readable error.
    view = Utils.findRequiredView(source, R.id.tv_title0, "field 'tvTitle0' and method 'onClickTitle'");
    target.tvTitle0 = Utils.castView(view, R.id.tv_title0, "field 'tvTitle0'", TextView.class);
    viewTitle0 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title0_bar, "field 'tvTitle0Bar' and method 'onClickTitle'");
    target.tvTitle0Bar = Utils.castView(view, R.id.tv_title0_bar, "field 'tvTitle0Bar'", TextView.class);
    viewTitle0Bar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClickTitle'");
    target.tvTitle1 = Utils.castView(view, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    viewTitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title1_bar, "field 'tvTitle1Bar' and method 'onClickTitle'");
    target.tvTitle1Bar = Utils.castView(view, R.id.tv_title1_bar, "field 'tvTitle1Bar'", TextView.class);
    viewTitle1Bar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onClickTitle'");
    target.tvTitle2 = Utils.castView(view, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    viewTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2_bar, "field 'tvTitle2Bar' and method 'onClickTitle'");
    target.tvTitle2Bar = Utils.castView(view, R.id.tv_title2_bar, "field 'tvTitle2Bar'", TextView.class);
    viewTitle2Bar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    // The underline bars are plain views with no click handling, so they are only assigned and not
    // kept for unbinding.
    target.vTitle0Bar = Utils.findRequiredView(source, R.id.v_title0_bar, "field 'vTitle0Bar'");
    target.vTitle1Bar = Utils.findRequiredView(source, R.id.v_title1_bar, "field 'vTitle1Bar'");
    target.vTitle2Bar = Utils.findRequiredView(source, R.id.v_title2_bar, "field 'vTitle2Bar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.hsvBar = Utils.findRequiredViewAsType(source, R.id.hsv_bar, "field 'hsvBar'", HorizontalScrollView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.hsvContent = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'hsvContent'", HorizontalScrollView.class);
    // The back button has no field on the activity; it is only looked up so that a listener can
    // call onClickBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionSquare target = this.target;
    // target doubles as the bound flag: once it is null, the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle0 = null;
    target.tvTitle0Bar = null;
    target.tvTitle1 = null;
    target.tvTitle1Bar = null;
    target.tvTitle2 = null;
    target.tvTitle2Bar = null;
    target.vTitle0Bar = null;
    target.vTitle1Bar = null;
    target.vTitle2Bar = null;
    target.viewPager = null;
    target.hsvBar = null;
    target.llBar = null;
    target.hsvContent = null;

    // Listeners are removed so the views no longer refer back to the activity after unbinding.
    viewTitle0.setOnClickListener(null);
    viewTitle0 = null;
    viewTitle0Bar.setOnClickListener(null);
    viewTitle0Bar = null;
    viewTitle1.setOnClickListener(null);
    viewTitle1 = null;
    viewTitle1Bar.setOnClickListener(null);
    viewTitle1Bar = null;
    viewTitle2.setOnClickListener(null);
    viewTitle2 = null;
    viewTitle2Bar.setOnClickListener(null);
    viewTitle2Bar = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
