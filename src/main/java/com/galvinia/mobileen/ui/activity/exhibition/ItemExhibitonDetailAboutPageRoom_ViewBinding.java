/*
 * Butter Knife binding for the zone row holder: the constructor looks up each view by id in source
 * and assigns it to the matching field, and unbind clears those fields.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitonDetailAboutPageRoom_ViewBinding implements Unbinder {
  private ItemExhibitonDetailAboutPageRoom target;

  public ItemExhibitonDetailAboutPageRoom_ViewBinding(ItemExhibitonDetailAboutPageRoom target,
      View source) {
    this.target = target;

    // findRequiredView throws, with a message naming the field, if the id is absent from the
    // layout.
    target.zoneColor = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvTitleSub'", TextView.class);
    target.hallGrid = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
  }

  @Override
  public void unbind() {
    ItemExhibitonDetailAboutPageRoom target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoneColor = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.hallGrid = null;
  }
}
