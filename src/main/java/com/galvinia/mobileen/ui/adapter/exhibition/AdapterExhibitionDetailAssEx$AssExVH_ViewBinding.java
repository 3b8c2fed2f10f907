/*
 * Binds the layout, title and divider fields of an AdapterExhibitionDetailAssEx row holder to
 * their views in the constructor. unbind clears them, after which the holder holds no view
 * references.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class AdapterExhibitionDetailAssEx$AssExVH_ViewBinding implements Unbinder {
  private AdapterExhibitionDetailAssEx.AssExVH target;

  public AdapterExhibitionDetailAssEx$AssExVH_ViewBinding(AdapterExhibitionDetailAssEx.AssExVH target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view throws, and the quoted text names the field.
    target.assExLayout = Utils.findRequiredViewAsType(source, R.id.ass_ex_layout, "field 'assExLayout'", LinearLayout.class);
    target.assExTitle = Utils.findRequiredViewAsType(source, R.id.ass_ex_title, "field 'assExTitle'", TextView.class);
    target.assExLine = Utils.findRequiredViewAsType(source, R.id.ass_ex_line, "field 'assExLine'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterExhibitionDetailAssEx.AssExVH target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assExLayout = null;
    target.assExTitle = null;
    target.assExLine = null;
  }
}
