/*
 * Butter Knife binding for the hall summary row: the constructor finds the header layout and both
 * title views by id and stores them on the holder. unbind nulls them once and throws if it is
 * called again.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemFragmentExhibitionSquareMapRoom_ViewBinding implements Unbinder {
  private ItemFragmentExhibitionSquareMapRoom target;

  public ItemFragmentExhibitionSquareMapRoom_ViewBinding(ItemFragmentExhibitionSquareMapRoom target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given class.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemFragmentExhibitionSquareMapRoom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
  }
}
