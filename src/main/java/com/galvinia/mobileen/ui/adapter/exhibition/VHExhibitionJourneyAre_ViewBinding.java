/*
 * Looks up each VHExhibitionJourneyAre field by id in the row view and nulls them all in unbind,
 * which may run only once before it throws IllegalStateException. vLine is a plain View, so it is
 * found without a type check, while the other fields must match their declared classes.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitionJourneyAre_ViewBinding implements Unbinder {
  private VHExhibitionJourneyAre target;

  public VHExhibitionJourneyAre_ViewBinding(VHExhibitionJourneyAre target, View source) {
    this.target = target;

    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target reference is cleared before the fields, so the null check above catches a
    // repeated call.
    VHExhibitionJourneyAre target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references stops the holder from keeping the row's views alive after
    // unbinding.
    target.vLine = null;
    target.ivFlag = null;
    target.tvTitle = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvEdit = null;
    target.tvDelete = null;
  }
}
