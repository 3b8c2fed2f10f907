/*
 * Binds the appWebView field of a BurstFragment by id and clears it again on unbind. Calling
 * unbind a second time throws, because target is set to null on the first call.
 */
package com.galvinia.mobileen.ui.activity.burst;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class BurstFragment_ViewBinding implements Unbinder {
  private BurstFragment target;

  public BurstFragment_ViewBinding(BurstFragment target, View source) {
    this.target = target;

    target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
  }

  @Override
  public void unbind() {
    BurstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWebView = null;
  }
}
