/*
 * Fills the search screen's pullRefreshView and etKey fields from the required views prrv and
 * et_key, cast to their expected types. unbind drops the target first and then nulls both fields,
 * so calling it twice throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearch_ViewBinding implements Unbinder {
  private ActivityHomeSearch target;

  public ActivityHomeSearch_ViewBinding(ActivityHomeSearch target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityHomeSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
  }
}
