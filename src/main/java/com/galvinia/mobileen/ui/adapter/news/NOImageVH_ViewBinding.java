/*
 * Stores the title, category and publish-time TextViews of a NOImageVH by looking each id up in
 * `source`. A missing id or a wrong view type fails at construction. unbind nulls those fields.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class NOImageVH_ViewBinding implements Unbinder {
  private NOImageVH target;

  public NOImageVH_ViewBinding(NOImageVH target, View source) {
    this.target = target;

    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
    target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    NOImageVH target = this.target;
    // A second call throws IllegalStateException, and the first clears the target before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewsTitle = null;
    target.tvNewsType = null;
    target.tvNewsTotal = null;
  }
}
