/*
 * Connects the settings screen to its layout through ButterKnife. It assigns the switch to
 * sbSwitch and gives the six rows rl_0 to rl_5 click listeners that all call onClickItem, which
 * tells the rows apart by each row's tag. Every lookup is required, so a layout missing any of
 * these ids makes the constructor throw. The row views are kept in fields only so unbind can
 * remove their listeners; unbind clears the target first and throws if it runs a second time.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.SwitchButton;

public class ActivityNewsDetailAudioSetting_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudioSetting target;

  private View rl0View;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  private View rl4View;

  private View rl5View;

  public ActivityNewsDetailAudioSetting_ViewBinding(final ActivityNewsDetailAudioSetting target,
      View source) {
    this.target = target;

    View view;
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    // All six listeners share one handler; the row passed in as p0 carries the tag that decides
    // the timer value.
    view = Utils.findRequiredView(source, R.id.rl_0, "method 'onClickItem'");
    rl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onClickItem'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onClickItem'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'onClickItem'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'onClickItem'");
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'onClickItem'");
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudioSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSwitch = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so after
    // unbind the views no longer reference the activity.
    rl0View.setOnClickListener(null);
    rl0View = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
  }
}
