/*
 * Looks up the image, caption and clickable container of one card in a brand explore list and
 * assigns them to the nested card holder; unbind() clears them again. Every lookup is required, so
 * a layout without one of these ids fails when the binding is built.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrandExplore$MyAdapter$VHExhibitionBrandF_ViewBinding implements Unbinder {
  private VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target;

  public VHExhibitioinBrandExplore$MyAdapter$VHExhibitionBrandF_ViewBinding(
      VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target, View source) {
    this.target = target;

    target.exploreDetailLayout = Utils.findRequiredViewAsType(source, R.id.explore_detail_ll, "field 'exploreDetailLayout'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target = this.target;
    // The binding can be released only once; nulling target first makes any second unbind() call
    // throw instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exploreDetailLayout = null;
    target.iv = null;
    target.tv = null;
  }
}
