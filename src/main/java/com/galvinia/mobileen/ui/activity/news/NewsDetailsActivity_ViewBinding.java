package com.galvinia.mobileen.ui.activity.news;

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

/**
 * Binds the article page's header, bottom bar and web view, and wires the audio, favorite, share,
 * comment and back clicks. btn_favorite, btn_share and tv_comment share onViewClicked(View).
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  private View btnAudioView;

  private View btnFavoriteView;

  private View btnShareView;

  private View commentCountView;

  private View tvCommentView;

  private View btnBackView;

  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'btnAudio' and method 'onClickPlayAudio'");
    target.btnAudio = Utils.castView(view, R.id.btn_audio, "field 'btnAudio'", ImageButton.class);
    btnAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayAudio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onViewClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    btnFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayoutCompat.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    view = Utils.findRequiredView(source, 2131296906, "method 'onViewClicked'");
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'popBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAudio = null;
    target.btnFavorite = null;
    target.btnNav = null;
    target.btnShare = null;
    target.llBottomBar = null;
    target.rlHeaderView = null;
    target.tvCommentNum = null;
    target.webView = null;

    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
