/*
 * Looks up app_recycler_view in the given root and assigns it to the activity's appRecyclerView
 * field, then clears that field again on unbind.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRecyclerView = null;
  }
}
