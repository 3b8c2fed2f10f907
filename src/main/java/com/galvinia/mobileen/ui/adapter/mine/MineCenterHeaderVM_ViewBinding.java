/*
 * Connects the three clickable items of the centre header to its onViewClicked method. Each item
 * gets a debounced listener that passes the tapped view along. None of these views is stored in
 * the header's fields. The binding keeps its own references so that unbind can remove all three
 * listeners.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineCenterHeaderVM_ViewBinding implements Unbinder {
  private MineCenterHeaderVM target;

  private View toSettingView;

  private View modeChangeView;

  private View rmdView;

  public MineCenterHeaderVM_ViewBinding(final MineCenterHeaderVM target, View source) {
    this.target = target;

    View view;
    // Throws if the header layout has no view with this id; the two lookups below behave the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_to_setting, "method 'onViewClicked'");
    toSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared handler switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_change, "method 'onViewClicked'");
    modeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmd, "method 'onViewClicked'");
    rmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toSettingView.setOnClickListener(null);
    toSettingView = null;
    modeChangeView.setOnClickListener(null);
    modeChangeView = null;
    rmdView.setOnClickListener(null);
    rmdView = null;
  }
}
