/*
 * Finds the web view and header row in the inflated layout by id and assigns them to
 * ActivityRecruitmentWeb's fields. findRequiredViewAsType fails when a view is missing or has the
 * wrong type.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;

public class ActivityRecruitmentWeb_ViewBinding implements Unbinder {
  private ActivityRecruitmentWeb target;

  public ActivityRecruitmentWeb_ViewBinding(ActivityRecruitmentWeb target, View source) {
    this.target = target;

    target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityRecruitmentWeb target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWebView = null;
    target.rlHeaderView = null;
  }
}
