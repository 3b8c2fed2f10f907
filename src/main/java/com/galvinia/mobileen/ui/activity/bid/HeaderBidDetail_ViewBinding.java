/*
 * Assigns HeaderBidDetail's web view from the inflated layout and throws if that view is missing
 * or has another type. unbind clears the field once, and a repeated call throws
 * IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class HeaderBidDetail_ViewBinding implements Unbinder {
  private HeaderBidDetail target;

  public HeaderBidDetail_ViewBinding(HeaderBidDetail target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'webView'", AppWebView.class);
  }

  @Override
  public void unbind() {
    HeaderBidDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
