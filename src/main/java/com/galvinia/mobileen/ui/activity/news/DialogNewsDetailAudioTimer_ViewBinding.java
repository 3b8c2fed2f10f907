/*
 * Wires the audio timer dialog's layout to DialogNewsDetailAudioTimer through Butter Knife's
 * Unbinder contract. The constructor looks up each required view by id under the source view. It
 * stores four of them in the target's fields and keeps the thirteen clickable views in its own
 * fields. Those clicks go to three target methods. unbind later clears the target's fields and
 * detaches every listener; it works once, and a second call throws.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.SwitchButton;

public class DialogNewsDetailAudioTimer_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks the bindings as cleared.
   */
  private DialogNewsDetailAudioTimer target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; none of them are
   * written into the target.
   */
  private View outerView;
  private View cancelView;
  private View ivTimer0;
  private View ivTimer1;
  private View ivTimer2;
  private View ivTimer3;
  private View ivTimer4;
  private View tvTimer0;
  private View tvTimer1;
  private View tvTimer2;
  private View tvTimer3;
  private View tvTimer4;
  private View expandView;

  public DialogNewsDetailAudioTimer_ViewBinding(final DialogNewsDetailAudioTimer target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error, so a layout change breaks at bind time rather than
    // later.
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvStopTime'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'sbSwitch'", SwitchButton.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // Both the outer area and the cancel text route to onClickCandel, so each of these two views
    // triggers the same handler.
    view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCandel'");
    outerView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCandel(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCandel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCandel(clickedView);
      }
    });
    // Ten views, iv_0 to iv_4 and tv_0 to tv_4, all call onClickTimer with the clicked view, so
    // that handler must tell the choices apart from the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_0, "method 'onClickTimer'");
    ivTimer0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1, "method 'onClickTimer'");
    ivTimer1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "method 'onClickTimer'");
    ivTimer2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "method 'onClickTimer'");
    ivTimer3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_4, "method 'onClickTimer'");
    ivTimer4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClickTimer'");
    tvTimer0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClickTimer'");
    tvTimer1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClickTimer'");
    tvTimer2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClickTimer'");
    tvTimer3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClickTimer'");
    tvTimer4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTimer(clickedView);
      }
    });
    // The expand text is bound only for clicks; its handler reaches the expandable area through
    // the llExpand field filled above.
    view = Utils.findRequiredView(source, R.id.tv_expand, "method 'onClickExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickExpand(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DialogNewsDetailAudioTimer target = this.target;
    // A second unbind finds target already null and fails here instead of calling methods on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call even if the steps below throw.
    this.target = null;

    target.tvStopTime = null;
    target.sbSwitch = null;
    target.llExpand = null;
    target.vLine = null;

    // Each listener is removed before the reference is dropped, because the listener captures
    // target and would keep it reachable from the still-living view.
    outerView.setOnClickListener(null);
    outerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    ivTimer0.setOnClickListener(null);
    ivTimer0 = null;
    ivTimer1.setOnClickListener(null);
    ivTimer1 = null;
    ivTimer2.setOnClickListener(null);
    ivTimer2 = null;
    ivTimer3.setOnClickListener(null);
    ivTimer3 = null;
    ivTimer4.setOnClickListener(null);
    ivTimer4 = null;
    tvTimer0.setOnClickListener(null);
    tvTimer0 = null;
    tvTimer1.setOnClickListener(null);
    tvTimer1 = null;
    tvTimer2.setOnClickListener(null);
    tvTimer2 = null;
    tvTimer3.setOnClickListener(null);
    tvTimer3 = null;
    tvTimer4.setOnClickListener(null);
    tvTimer4 = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
