/*
 * Binds the photo section's recycler view from the source view onto the target and nulls it on
 * unbind. There is no click binding, and a second unbind throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailPhoto_ViewBinding implements Unbinder {
  private ItemExhibitionDetailPhoto target;

  public ItemExhibitionDetailPhoto_ViewBinding(ItemExhibitionDetailPhoto target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailPhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
