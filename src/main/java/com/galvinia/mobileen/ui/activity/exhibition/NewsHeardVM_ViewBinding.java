/*
 * Butter Knife binding that finds the header's ImageView by id and stores it in topIv; unbind
 * nulls it.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class NewsHeardVM_ViewBinding implements Unbinder {
  private NewsHeardVM target;

  public NewsHeardVM_ViewBinding(NewsHeardVM target, View source) {
    this.target = target;

    target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsHeardVM target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIv = null;
  }
}
