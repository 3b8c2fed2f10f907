/*
 * Wires a ViewVideoPlayer to views found under a source view. The constructor stores each required
 * view in the target's fields and attaches debounced click listeners that call the target's click
 * methods. It keeps each clicked view so unbind can detach it. unbind clears all fields and
 * listeners once and refuses a second call. The constructor must run on an inflated hierarchy,
 * because a missing required view fails there rather than at first use.
 */
package com.galvinia.mobileen.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

/**
 * Binds ViewVideoPlayer's fields and click handlers. The numeric ids are the ones in the
 * view's @OnClick annotations (2131296672 is iv_play, bound as field and as onClickPlay).
 */
public class ViewVideoPlayer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the guard against a second call.
   */
  private ViewVideoPlayer target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View view2131296672;

  private View view2131296904;

  private View view2131297168;

  private View viewTvFinishShare;

  private View view2131296528;

  private View view2131297299;

  public ViewVideoPlayer_ViewBinding(final ViewVideoPlayer target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // One lookup serves both the field and the click binding. castView then checks the type of a
    // view that findRequiredView has already ensured exists.
    view = Utils.findRequiredView(source, 2131296672, "field 'ivPlay' and method 'onClickPlay'");
    target.ivPlay = Utils.castView(view, 2131296672, "field 'ivPlay'", ImageView.class);
    view2131296672 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one to
    // doClick, so a fast double tap reaches onClickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.rlTip4g = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip4g'", RelativeLayout.class);
    target.seekBarBottom = Utils.findRequiredViewAsType(source, R.id.sb_bottom, "field 'seekBarBottom'", SeekBar.class);
    target.seekBarCache = Utils.findRequiredViewAsType(source, R.id.sb_cache, "field 'seekBarCache'", SeekBar.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'seekBarProgress'", SeekBar.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvTip4g = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip4g'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    // viewBg needs no cast, so it is stored as a plain View.
    target.viewBg = Utils.findRequiredView(source, R.id.v_bg, "field 'viewBg'");
    // From here the views are bound for clicks only. The target gets no field for them, and only
    // this binding keeps the reference.
    view = Utils.findRequiredView(source, 2131296904, "method 'onClickContent'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297168, "method 'onClickFinishPlay'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_share, "method 'onClickFinishShare'");
    viewTvFinishShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishShare(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296528, "method 'onClickFullScreen'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297299, "method 'onClickPlay4g'");
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay4g(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewVideoPlayer target = this.target;
    // A second unbind fails at once instead of clearing fields on a target that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call trips the guard above.
    this.target = null;

    target.ivBg = null;
    target.ivPlay = null;
    target.rlBottom = null;
    target.rlFinish = null;
    target.rlTip4g = null;
    target.seekBarBottom = null;
    target.seekBarCache = null;
    target.seekBarProgress = null;
    target.tvEnd = null;
    target.tvStart = null;
    target.tvTip4g = null;
    target.videoContainer = null;
    target.viewBg = null;

    // Removing the listeners drops the anonymous classes' references to the target, so a view that
    // outlives the binding no longer calls into it.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    viewTvFinishShare.setOnClickListener(null);
    viewTvFinishShare = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
  }
}
