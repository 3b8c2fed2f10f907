/*
 * ButterKnife binding for GIFLoadingView: the constructor looks up each annotated view by id in
 * source and assigns it to the target's package-visible field, and unbind clears those fields.
 * Each lookup is required, so a layout missing one of the ids fails at bind time with an exception
 * naming the field.
 */
package com.galvinia.mobileen.comm.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class GIFLoadingView_ViewBinding implements Unbinder {
  private GIFLoadingView target;

  @UiThread
  public GIFLoadingView_ViewBinding(GIFLoadingView target, View source) {
    this.target = target;

    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loadingIcon, "field 'loadingIcon'", ImageView.class);
    target.loadText = Utils.findRequiredViewAsType(source, R.id.loadText, "field 'loadText'", TextView.class);
    // noMore is declared as a plain View, so no type cast is checked for it.
    target.noMore = Utils.findRequiredView(source, R.id.ll_no_more, "field 'noMore'");
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RelativeLayout.class);
    target.tvLoadError = Utils.findRequiredViewAsType(source, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.rl_load_view, "field 'loadView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GIFLoadingView target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIcon = null;
    target.loadText = null;
    target.noMore = null;
    target.contentView = null;
    target.tvLoadError = null;
    target.loadView = null;
  }
}
