/*
 * Binds ActivityExhibitionWay's nav button to its field and sends its clicks to onClickBack. The
 * view is also kept here so unbind can remove its listener. A second unbind call throws.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionWay_ViewBinding implements Unbinder {
  private ActivityExhibitionWay target;

  private View viewNav;

  public ActivityExhibitionWay_ViewBinding(final ActivityExhibitionWay target, View source) {
    this.target = target;

    View view;
    // Throws with this description if btn_nav is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionWay target = this.target;
    // A null target means unbind already ran, so a second call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNav = null;

    viewNav.setOnClickListener(null);
    viewNav = null;
  }
}
