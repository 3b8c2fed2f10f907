/*
 * Binds the audio news detail screen's header, list and four navigation buttons to
 * ActivityNewsDetailAudio. Two of the buttons are both stored in fields and clickable: btn_nav
 * becomes btnNav and calls onClickFinish, and btn_nav_close becomes btnShare and calls
 * onClickCloseFinish. btn_back and btn_close are only clickable and call the same two handlers, so
 * each handler has two entry points. unbind nulls the four fields, detaches all four listeners and
 * throws on a second call.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityNewsDetailAudio_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudio target;

  private View btnNavView;

  private View btnNavCloseView;

  private View btnBackView;

  private View btnCloseView;

  public ActivityNewsDetailAudio_ViewBinding(final ActivityNewsDetailAudio target, View source) {
    this.target = target;

    View view;
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
    // castView checks that the view already found is an ImageButton before assigning it, so one
    // lookup serves both the field and the listener.
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    // The view with id btn_nav_close is stored in the field btnShare; the id and the field name
    // differ, so renaming either one means updating this binding to match.
    view = Utils.findRequiredView(source, R.id.btn_nav_close, "field 'btnShare' and method 'onClickCloseFinish'");
    target.btnShare = Utils.castView(view, R.id.btn_nav_close, "field 'btnShare'", ImageButton.class);
    btnNavCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseFinish(p0);
      }
    });
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickCloseFinish'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseFinish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeaderView = null;
    target.btnNav = null;
    target.btnShare = null;
    target.pullRefreshView = null;

    // Each saved view loses its listener before its field is cleared, so no click can reach the
    // activity after unbind.
    btnNavView.setOnClickListener(null);
    btnNavView = null;
    btnNavCloseView.setOnClickListener(null);
    btnNavCloseView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
