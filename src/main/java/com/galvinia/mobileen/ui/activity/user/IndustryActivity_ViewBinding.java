/*
 * Butter Knife binding for IndustryActivity: the constructor finds the required recyclerView in
 * source and assigns it, and unbind nulls that field again.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AppRecyclerView.class);
  }

  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
