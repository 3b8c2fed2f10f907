/*
 * Connects a HeaderJobDetail to the views of its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the target. It then attaches
 * debounced click listeners to three views, forwarding to the target's onClickCompany,
 * onClickAddress and onClickLogin. Those three views are also kept in this object's own fields so
 * that unbind can detach their listeners later. unbind nulls every field it set on the target and
 * clears the three listeners. It can run only once per binding, because a second call finds target
 * already null and throws.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HeaderJobDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the only marker that the bindings
   * were already cleared.
   */
  private HeaderJobDetail target;

  /**
   * Held only so unbind can remove the click listener, since the target has no field for this
   * view.
   */
  private View viewCompany;

  private View viewAddressMap;

  private View viewLogin;

  /**
   * Every lookup uses ButterKnife's required variant, so a layout lacking any of these ids fails
   * here with an exception that quotes the description string, instead of leaving a null field
   * behind.
   */
  public HeaderJobDetail_ViewBinding(final HeaderJobDetail target, View source) {
    this.target = target;

    // Scratch reference reused for the three click-only views bound after the fields.
    View view;
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvJobInfo = Utils.findRequiredViewAsType(source, R.id.tv_job_info, "field 'tvJobInfo'", TextView.class);
    // The layout id is the generic iv while the field is ivCompany; the quoted description names
    // the field, so an error message points at ivCompany.
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_name_company, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_type_company, "field 'tvCompanyType'", TextView.class);
    target.llJobTemptation = Utils.findRequiredViewAsType(source, R.id.ll_job_temptation, "field 'llJobTemptation'", LinearLayout.class);
    target.tagJobTemptation = Utils.findRequiredViewAsType(source, R.id.tfl_job_temptation, "field 'tagJobTemptation'", TagFlowLayout.class);
    target.llJobDescription = Utils.findRequiredViewAsType(source, R.id.ll_job_description, "field 'llJobDescription'", LinearLayout.class);
    target.llJobAddress = Utils.findRequiredViewAsType(source, R.id.ll_job_address, "field 'llJobAddress'", LinearLayout.class);
    target.llJobPublisher = Utils.findRequiredViewAsType(source, R.id.ll_job_publisher, "field 'llJobPublisher'", LinearLayout.class);
    target.tagJobTag = Utils.findRequiredViewAsType(source, R.id.tfl_job_tag, "field 'tagJobTag'", TagFlowLayout.class);
    target.tvJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_job_des, "field 'tvJobDesc'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvManagerFirstName = Utils.findRequiredViewAsType(source, R.id.tv_name_flag, "field 'tvManagerFirstName'", TextView.class);
    target.tvManagerFullName = Utils.findRequiredViewAsType(source, R.id.tv_name_manager, "field 'tvManagerFullName'", TextView.class);
    target.tvManagerPercent = Utils.findRequiredViewAsType(source, R.id.tv_job_manager_percent, "field 'tvManagerPercent'", TextView.class);
    target.tvManagerDay = Utils.findRequiredViewAsType(source, R.id.tv_job_manager_day, "field 'tvManagerDay'", TextView.class);
    target.llConnection = Utils.findRequiredViewAsType(source, R.id.ll_connection, "field 'llConnection'", LinearLayout.class);
    target.cdConnection = Utils.findRequiredViewAsType(source, R.id.cd_connection, "field 'cdConnection'", CardView.class);
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.tvConnectionName = Utils.findRequiredViewAsType(source, R.id.tv_connection_name_flag, "field 'tvConnectionName'", TextView.class);
    target.tvConnectionFullName = Utils.findRequiredViewAsType(source, R.id.tv_connection_name, "field 'tvConnectionFullName'", TextView.class);
    target.tvConnectionPhone = Utils.findRequiredViewAsType(source, R.id.tv_connection_phone, "field 'tvConnectionPhone'", TextView.class);
    target.tvConnectionTel = Utils.findRequiredViewAsType(source, R.id.tv_connection_tel, "field 'tvConnectionTel'", TextView.class);
    target.tvConnectionEmail = Utils.findRequiredViewAsType(source, R.id.tv_connection_email, "field 'tvConnectionEmail'", TextView.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    target.ivTitleJob = Utils.findRequiredViewAsType(source, R.id.iv_title_job, "field 'ivTitleJob'", ImageView.class);
    // No target field exists for rl_company; the view is looked up only to attach the click
    // handler. The description string names the method for that reason.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
    viewCompany = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a fast double tap calls onClickCompany once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompany(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_map, "method 'onClickAddress'");
    viewAddressMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are released, so any later call to unbind hits the
    // null check and throws rather than clearing twice.
    HeaderJobDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the view tree, and shows that the
    // views are no longer bound.
    target.tvDepartment = null;
    target.tvDate = null;
    target.tvJob = null;
    target.tvSalary = null;
    target.tvJobInfo = null;
    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvCompanyType = null;
    target.llJobTemptation = null;
    target.tagJobTemptation = null;
    target.llJobDescription = null;
    target.llJobAddress = null;
    target.llJobPublisher = null;
    target.tagJobTag = null;
    target.tvJobDesc = null;
    target.tvAddress = null;
    target.tvManagerFirstName = null;
    target.tvManagerFullName = null;
    target.tvManagerPercent = null;
    target.tvManagerDay = null;
    target.llConnection = null;
    target.cdConnection = null;
    target.rlNoLogin = null;
    target.tvConnectionName = null;
    target.tvConnectionFullName = null;
    target.tvConnectionPhone = null;
    target.tvConnectionTel = null;
    target.tvConnectionEmail = null;
    target.ivAD = null;
    target.ivTitleJob = null;

    // Each anonymous listener captures the target, so removing the listeners also releases the
    // target from the views that held them.
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewAddressMap.setOnClickListener(null);
    viewAddressMap = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
