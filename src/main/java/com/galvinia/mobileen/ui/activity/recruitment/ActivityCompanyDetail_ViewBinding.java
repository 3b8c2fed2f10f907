/*
 * Wires the company detail screen's views into the fields of ActivityCompanyDetail and routes its
 * clicks to the activity's handlers. The constructor looks up each required view by id in
 * `source`, casting it to the field's type. It attaches debounced click listeners: `btn_nav` and
 * `btn_back` both go to `onClickFinish`, `rl_company` goes to `onClickCompany` and `rl_jobs` goes
 * to `onClickJobs`. `unbind` reverses all of this, nulling the activity's fields and detaching the
 * listeners, and can succeed only once per binding.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityCompanyDetail_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by `unbind`, which is how a second
   * `unbind` call is detected.
   */
  private ActivityCompanyDetail target;

  /**
   * Kept only so `unbind` can remove this view's click listener after the activity field has been
   * nulled.
   */
  private View viewBtnNav;

  private View viewRlCompany;

  private View viewRlJobs;

  /**
   * `btn_back` has no field on the activity, so this is the only reference through which its
   * listener can be removed.
   */
  private View viewBtnBack;

  /**
   * Each lookup fails with an exception if the id is missing or the view has the wrong type. The
   * quoted description names the field or method involved.
   */
  public ActivityCompanyDetail_ViewBinding(final ActivityCompanyDetail target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable runnable runs on
    // the main thread, so a double tap calls `onClickFinish` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onClickCompany'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    viewRlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompany(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "field 'rlJobs' and method 'onClickJobs'");
    target.rlJobs = Utils.castView(view, R.id.rl_jobs, "field 'rlJobs'", RelativeLayout.class);
    viewRlJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJobs(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    target.vJobs = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJobs'");
    // Bound only for its click, with no field assigned. It shares `onClickFinish` with `btn_nav`,
    // so either control finishes the screen.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCompanyDetail target = this.target;
    // Clearing `target` before the work means a repeated call throws here rather than touching
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.btnNav = null;
    target.rlHeaderView = null;
    target.llTitleBar = null;
    target.rlCompany = null;
    target.rlJobs = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJobs = null;
    target.vJobs = null;

    // Removing the listeners keeps the detached views from calling back into the activity after
    // unbinding.
    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
    viewRlJobs.setOnClickListener(null);
    viewRlJobs = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
