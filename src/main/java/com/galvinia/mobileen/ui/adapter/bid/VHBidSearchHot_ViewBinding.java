/*
 * Binds the tag flow layout of a VHBidSearchHot holder by id and fails at once if the view is
 * missing or of another class. On unbind it nulls the field; a second unbind throws
 * IllegalStateException.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHBidSearchHot_ViewBinding implements Unbinder {
  private VHBidSearchHot target;

  public VHBidSearchHot_ViewBinding(VHBidSearchHot target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    VHBidSearchHot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
