/*
 * Binds the course list's pull-to-refresh view from `R.id.prrv` into ActivityCompanyDevelopment.
 * `unbind` nulls that field and may be called only once.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityCompanyDevelopment_ViewBinding implements Unbinder {
  private ActivityCompanyDevelopment target;

  public ActivityCompanyDevelopment_ViewBinding(ActivityCompanyDevelopment target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityCompanyDevelopment target = this.target;
    // `target` is cleared first, so a second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
