/*
 * Binds the tagFlowLayout field of a VHHomeSearchCategory to the view with that id, failing if the
 * view is missing or of another type, and clears the field again on unbind.
 */
package com.galvinia.mobileen.ui.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHHomeSearchCategory_ViewBinding implements Unbinder {
  private VHHomeSearchCategory target;

  public VHHomeSearchCategory_ViewBinding(VHHomeSearchCategory target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    VHHomeSearchCategory target = this.target;
    // Unbinding can happen only once, because target is nulled below and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
