/*
 * Binds ImagePreviewActivity's view fields. The constructor looks up the pager and the index text
 * by id and fails if either is missing or has the wrong type, and unbind clears both fields again.
 */
package com.galvinia.mobileen.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    target.imagePreviewViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreviewViewPager = null;
    target.tvIndex = null;
  }
}
