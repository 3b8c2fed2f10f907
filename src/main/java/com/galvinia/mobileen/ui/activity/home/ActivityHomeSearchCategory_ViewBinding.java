/*
 * Binds ActivityHomeSearchCategory's pullRefreshView to the required view with id prrv under the
 * given root, and clears that field on unbind.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearchCategory_ViewBinding implements Unbinder {
  private ActivityHomeSearchCategory target;

  public ActivityHomeSearchCategory_ViewBinding(ActivityHomeSearchCategory target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityHomeSearchCategory target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
