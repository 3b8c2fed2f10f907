/*
 * Fills the six view fields of the job centre header from its layout and clears them on unbind. It
 * sets no click listeners, so unbind only nulls the fields and drops the target. A repeated unbind
 * throws because the target is already gone.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineJobCenterHeaderVM_ViewBinding implements Unbinder {
  private MineJobCenterHeaderVM target;

  public MineJobCenterHeaderVM_ViewBinding(MineJobCenterHeaderVM target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all six views with the expected types.
    target.tvWaitView = Utils.findRequiredViewAsType(source, R.id.tv_wait_view, "field 'tvWaitView'", TextView.class);
    target.tvWaitCommunication = Utils.findRequiredViewAsType(source, R.id.tv_wait_communication, "field 'tvWaitCommunication'", TextView.class);
    target.tvInterview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tvInterview'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_company_login_time, "field 'tvCompanyLoginTime'", TextView.class);
    target.rlCompanyRemark = Utils.findRequiredViewAsType(source, R.id.rl_company_remark, "field 'rlCompanyRemark'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineJobCenterHeaderVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.tvWaitView = null;
    target.tvWaitCommunication = null;
    target.tvInterview = null;
    target.tvCompanyName = null;
    target.tvCompanyLoginTime = null;
    target.rlCompanyRemark = null;
  }
}
