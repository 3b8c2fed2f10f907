/*
 * Wires the three contact TextViews of a VHBrandConnect row to their views by id and clears them
 * again. The constructor must run before the row's bindItem reads connectName, connectAddress and
 * connectPhone.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrandConnect$MyAdapter$VHBrandConnect_ViewBinding implements Unbinder {
  private VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target;

  public VHExhibitioinBrandConnect$MyAdapter$VHBrandConnect_ViewBinding(
      VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view is not a TextView, and
    // the quoted string names the field in that error.
    target.connectName = Utils.findRequiredViewAsType(source, R.id.connect_name, "field 'connectName'", TextView.class);
    target.connectAddress = Utils.findRequiredViewAsType(source, R.id.connect_address, "field 'connectAddress'", TextView.class);
    target.connectPhone = Utils.findRequiredViewAsType(source, R.id.connect_phone, "field 'connectPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectName = null;
    target.connectAddress = null;
    target.connectPhone = null;
  }
}
