package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

/**
 * Binds the column's icon, name, summary and subscribe views of NewsDetailAudioCagegoryVH, and the
 * subscribe click to onClickBooking.
 */
public class NewsDetailAudioCagegoryVH_ViewBinding implements Unbinder {
  private NewsDetailAudioCagegoryVH target;

  private View viewTvBooking;

  public NewsDetailAudioCagegoryVH_ViewBinding(final NewsDetailAudioCagegoryVH target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tVDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tVDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_booking, "field 'tvBooking' and method 'onClickBooking'");
    target.tvBooking = Utils.castView(view, R.id.tv_booking, "field 'tvBooking'", TextView.class);
    viewTvBooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBooking(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailAudioCagegoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTitle = null;
    target.tVDescription = null;
    target.tvBooking = null;

    viewTvBooking.setOnClickListener(null);
    viewTvBooking = null;
  }
}
