/*
 * Attaches the brand video card holder's container layout, image and text views, found by id in
 * the card view, and detaches them in unbind. Each lookup fails immediately if the id is absent or
 * the view's type differs from the field's type. After unbind the target is null, and any further
 * unbind throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrand$MyAdapter$MyGetViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding sets; it is cleared on unbind.
   */
  private VHExhibitioinBrand.MyAdapter.MyGetViewHolder target;

  public VHExhibitioinBrand$MyAdapter$MyGetViewHolder_ViewBinding(
      VHExhibitioinBrand.MyAdapter.MyGetViewHolder target, View source) {
    this.target = target;

    target.brandDetailLayout = Utils.findRequiredViewAsType(source, R.id.brand_detail_ll, "field 'brandDetailLayout'", LinearLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imgView'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrand.MyAdapter.MyGetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandDetailLayout = null;
    target.imgView = null;
    target.tv = null;
  }
}
