/*
 * Attaches the eight view fields of VHExhibitionOneImage to a row's views by id and clears them
 * again in unbind. No click handling is wired here.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionOneImage_ViewBinding implements Unbinder {
  private VHExhibitionOneImage target;

  public VHExhibitionOneImage_ViewBinding(VHExhibitionOneImage target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // vDivider is a plain View, so it is looked up without a type cast.
    target.vDivider = Utils.findRequiredView(source, R.id.aa_line1, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    VHExhibitionOneImage target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivImage = null;
    target.tvDate = null;
    target.tvIsPrivate = null;
    target.tvDelete = null;
    target.vDivider = null;
  }
}
