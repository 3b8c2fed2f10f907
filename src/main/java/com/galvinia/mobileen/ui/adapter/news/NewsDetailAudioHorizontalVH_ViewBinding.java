package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

/**
 * Binds the cover, title, category and time views of NewsDetailAudioHorizontalVH.
 */
public class NewsDetailAudioHorizontalVH_ViewBinding implements Unbinder {
  private NewsDetailAudioHorizontalVH target;

  public NewsDetailAudioHorizontalVH_ViewBinding(NewsDetailAudioHorizontalVH target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
    target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailAudioHorizontalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvNewsTitle = null;
    target.tvNewsType = null;
    target.tvNewsTotal = null;
  }
}
