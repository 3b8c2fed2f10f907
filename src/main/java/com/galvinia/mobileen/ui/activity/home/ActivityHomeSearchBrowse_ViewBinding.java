/*
 * Binds ActivityHomeSearchBrowse's pullRefreshView to the required view with id prrv under the
 * given root, and clears that field on unbind.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearchBrowse_ViewBinding implements Unbinder {
  private ActivityHomeSearchBrowse target;

  public ActivityHomeSearchBrowse_ViewBinding(ActivityHomeSearchBrowse target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityHomeSearchBrowse target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
