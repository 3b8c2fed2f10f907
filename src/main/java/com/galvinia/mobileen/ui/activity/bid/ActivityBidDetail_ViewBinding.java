/*
 * Connects ActivityBidDetail's view fields and click handlers to the inflated layout. The
 * constructor looks up each id in the source view, assigns the typed view to the activity's field,
 * and wraps clicks in debouncing listeners that call the activity's handlers. unbind reverses this
 * by clearing the fields and detaching the listeners, and it may be called only once.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityBidDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings as already cleared.
   */
  private ActivityBidDetail target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBtnNav;

  private View viewRlComment;

  private View viewTvComment;

  private View viewBtnFavorite;

  private View viewBtnShare;

  public ActivityBidDetail_ViewBinding(final ActivityBidDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayoutCompat.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onViewClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'popBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment row calls the no-argument overload, which opens the comment list, while the
    // other buttons call the overload that takes the view.
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBidDetail target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llBottomBar = null;
    target.btnFavorite = null;
    target.btnShare = null;
    target.tvCommentNum = null;
    target.rlHeaderView = null;
    target.btnNav = null;

    // Clearing the listeners means the views no longer hold a reference to the activity through
    // their click handlers.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
  }
}
