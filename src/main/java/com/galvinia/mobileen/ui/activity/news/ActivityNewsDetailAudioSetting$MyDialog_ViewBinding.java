/*
 * Wires the timer dialog's two number pickers and three clickable views to the dialog through
 * ButterKnife. The constructor looks up each view in the source hierarchy and assigns the pickers
 * to the dialog's fields. It then hooks click listeners that guard against rapid repeat clicks:
 * both the cancel text and the outer area call onClickCancel, and the confirm text calls
 * onClickPositive. The three clickable views are kept in fields so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.NumberPickerView;

public class ActivityNewsDetailAudioSetting$MyDialog_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudioSetting.MyDialog target;

  private View cancelView;

  private View outerView;

  private View positiveView;

  public ActivityNewsDetailAudioSetting$MyDialog_ViewBinding(
      final ActivityNewsDetailAudioSetting.MyDialog target, View source) {
    this.target = target;

    View view;
    target.npHours = Utils.findRequiredViewAsType(source, R.id.np_hours, "field 'npHours'", NumberPickerView.class);
    target.npMinutes = Utils.findRequiredViewAsType(source, R.id.np_minutes, "field 'npMinutes'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    // The outer view shares the cancel handler, so a tap on the area around the panel dismisses
    // the dialog just as the cancel button does.
    view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCancel'");
    outerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClickPositive'");
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudioSetting.MyDialog target = this.target;
    // A second unbind finds target already null and throws rather than touching fields it has
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npHours = null;
    target.npMinutes = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    outerView.setOnClickListener(null);
    outerView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
