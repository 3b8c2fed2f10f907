/*
 * Wires the six view fields of a VHExhibitionJourneyCompany holder to views found by id under a
 * source view, and releases them again in unbind. The constructor must run before unbind, and
 * unbind may run only once per binding.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitionJourneyCompany_ViewBinding implements Unbinder {
  private VHExhibitionJourneyCompany target;

  public VHExhibitionJourneyCompany_ViewBinding(VHExhibitionJourneyCompany target, View source) {
    this.target = target;

    // vLine is fetched as a plain View, so no type cast is checked for it; the other five are cast
    // to the class passed in, and a missing id fails with the quoted field name in the message.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionJourneyCompany target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the holder fields are nulled.
    this.target = null;

    target.vLine = null;
    target.ivFlag = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvAddress = null;
    target.tvStyle = null;
  }
}
