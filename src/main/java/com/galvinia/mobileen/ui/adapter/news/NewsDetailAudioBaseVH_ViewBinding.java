/*
 * Binds NewsDetailAudioBaseVH to its inflated layout, following the ButterKnife pattern. The
 * constructor looks up each view by id in source, stores it in the holder's fields, and attaches
 * ButterKnife's DebouncingOnClickListener to the clickable views, forwarding taps to the holder's
 * click methods. unbind reverses this: it nulls the holder's view fields and detaches the
 * listeners. It may run only once.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class NewsDetailAudioBaseVH_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind also uses it to tell that the bindings are already cleared.
   */
  private NewsDetailAudioBaseVH target;

  /**
   * Click views are kept so that unbind can remove their listeners; the time, comment and share
   * views have no field on the holder.
   */
  private View favoriteView;

  private View preView;

  private View playView;

  private View nextView;

  private View timeView;

  private View commentView;

  private View shareView;

  /**
   * Each required lookup throws if its id is absent, with the quoted text naming the field or
   * method that needed it.
   */
  public NewsDetailAudioBaseVH_ViewBinding(final NewsDetailAudioBaseVH target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The favorite view is both a field and a click target, so one lookup feeds both castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onClickFavorite'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite(p0);
      }
    });
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'seekBar'", SeekBar.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onClickPre'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClickNext'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flContainer'", FrameLayout.class);
    // The time, comment and share views are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_time, "method 'onClickTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailAudioBaseVH target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.ivFavorite = null;
    target.tvTimeStart = null;
    target.seekBar = null;
    target.tvTimeEnd = null;
    target.ivPre = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.ivLoading = null;
    target.flContainer = null;

    // Removing the listeners stops these views from holding references back to the holder.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    preView.setOnClickListener(null);
    preView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
