/*
 * Finds the required RecyclerView with id rv in the row and assigns it to the brand holder;
 * unbind() nulls it once and throws if it is called a second time.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrand_ViewBinding implements Unbinder {
  private VHExhibitioinBrand target;

  public VHExhibitioinBrand_ViewBinding(VHExhibitioinBrand target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
