/*
 * Finds the fragment's web view by id in the inflated layout and assigns it to appWebView, failing
 * when it is missing or of another type; unbind clears the field again.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class RecruitmentFragmentWeb_ViewBinding implements Unbinder {
  private RecruitmentFragmentWeb target;

  public RecruitmentFragmentWeb_ViewBinding(RecruitmentFragmentWeb target, View source) {
    this.target = target;

    target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
  }

  @Override
  public void unbind() {
    RecruitmentFragmentWeb target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWebView = null;
  }
}
