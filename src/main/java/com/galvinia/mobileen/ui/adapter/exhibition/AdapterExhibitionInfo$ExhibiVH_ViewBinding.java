/*
 * Binds the booth number text view of an AdapterExhibitionInfo row holder in the constructor and
 * clears it in unbind.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class AdapterExhibitionInfo$ExhibiVH_ViewBinding implements Unbinder {
  private AdapterExhibitionInfo.ExhibiVH target;

  public AdapterExhibitionInfo$ExhibiVH_ViewBinding(AdapterExhibitionInfo.ExhibiVH target,
      View source) {
    this.target = target;

    // Throws if tv_number is missing or is not a TextView.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterExhibitionInfo.ExhibiVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws.
    this.target = null;

    target.tvNumber = null;
  }
}
