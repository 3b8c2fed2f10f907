/*
 * Binds VHCompanyDetailPhoto's RecyclerView field to the rv view of its layout and clears it on
 * unbind, failing with the quoted description when rv is missing or of another type.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHCompanyDetailPhoto_ViewBinding implements Unbinder {
  private VHCompanyDetailPhoto target;

  public VHCompanyDetailPhoto_ViewBinding(VHCompanyDetailPhoto target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailPhoto target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
