/*
 * Looks up the eight views of a VHExhibitionMutilImage holder by id under a source view and
 * assigns them to its fields, then nulls them in unbind. Each lookup fails at once when its id is
 * missing, naming the field in the message, so a layout lacking any of these ids cannot be bound.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionMutilImage_ViewBinding implements Unbinder {
  private VHExhibitionMutilImage target;

  public VHExhibitionMutilImage_ViewBinding(VHExhibitionMutilImage target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // vDivider is looked up as a plain View, so any view type may back this id.
    target.vDivider = Utils.findRequiredView(source, R.id.aa_line1, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    VHExhibitionMutilImage target = this.target;
    // Calling unbind twice throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvName = null;
    target.tvContent = null;
    // Only the holder's reference is dropped; the layout manager and adapter set on the
    // RecyclerView stay attached to it.
    target.recyclerView = null;
    target.tvDate = null;
    target.tvIsPrivate = null;
    target.tvDelete = null;
    target.vDivider = null;
  }
}
