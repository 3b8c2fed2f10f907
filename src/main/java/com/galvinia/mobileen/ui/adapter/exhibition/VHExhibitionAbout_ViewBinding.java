/*
 * Looks up the required expandable text view for the "about" row and assigns it to the holder.
 * unbind() clears the field and allows only one call; a second call throws.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ExpandableTextView;

public class VHExhibitionAbout_ViewBinding implements Unbinder {
  private VHExhibitionAbout target;

  public VHExhibitionAbout_ViewBinding(VHExhibitionAbout target, View source) {
    this.target = target;

    target.aboutBrandTv = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'aboutBrandTv'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionAbout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.aboutBrandTv = null;
  }
}
