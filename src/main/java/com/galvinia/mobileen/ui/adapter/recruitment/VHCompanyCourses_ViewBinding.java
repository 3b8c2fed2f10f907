/*
 * Connects VHCompanyCourses to its row layout by storing five required views on the target's
 * fields. unbind nulls those fields, and a second call throws because target is already cleared.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHCompanyCourses_ViewBinding implements Unbinder {
  private VHCompanyCourses target;

  /**
   * Any missing id fails here with an exception that quotes the field description.
   */
  public VHCompanyCourses_ViewBinding(VHCompanyCourses target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // vLine is declared as plain View, so it is stored without a typed cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    VHCompanyCourses target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonth = null;
    target.tvYear = null;
    target.tvName = null;
    target.tvDesc = null;
    target.vLine = null;
  }
}
