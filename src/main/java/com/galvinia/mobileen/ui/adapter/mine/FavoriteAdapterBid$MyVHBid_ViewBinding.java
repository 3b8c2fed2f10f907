/*
 * Adds the btnCheck lookup for a MyVHBid holder on top of the parent bid binding; unbind clears it
 * and then calls the parent, once only.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.bid.VHBid_ViewBinding;

public class FavoriteAdapterBid$MyVHBid_ViewBinding extends VHBid_ViewBinding {
  /**
   * Non-null only between construction and the first unbind.
   */
  private FavoriteAdapterBid.MyVHBid target;

  public FavoriteAdapterBid$MyVHBid_ViewBinding(FavoriteAdapterBid.MyVHBid target, View source) {
    super(target, source);

    this.target = target;

    // Must succeed before the MyVHBid constructor sets a click listener on btnCheck; a missing
    // button fails here.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FavoriteAdapterBid.MyVHBid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheck = null;

    super.unbind();
  }
}
