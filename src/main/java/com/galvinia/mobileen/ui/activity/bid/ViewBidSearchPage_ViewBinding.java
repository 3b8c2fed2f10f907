/*
 * Assigns ViewBidSearchPage's menu list and loading image from the inflated layout, throwing if
 * either view is missing or has another type. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ViewBidSearchPage_ViewBinding implements Unbinder {
  private ViewBidSearchPage target;

  public ViewBidSearchPage_ViewBinding(ViewBidSearchPage target, View source) {
    this.target = target;

    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewBidSearchPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMenu = null;
    target.ivLoading = null;
  }
}
