/*
 * Looks up the four text views of a job row in its item layout and stores them in
 * VHCompanyDetailJob's fields, clearing them again on unbind; a missing or mistyped view fails
 * with the quoted description.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHCompanyDetailJob_ViewBinding implements Unbinder {
  private VHCompanyDetailJob target;

  public VHCompanyDetailJob_ViewBinding(VHCompanyDetailJob target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailJob target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSalary = null;
    target.tvInfo = null;
    target.tvDate = null;
  }
}
