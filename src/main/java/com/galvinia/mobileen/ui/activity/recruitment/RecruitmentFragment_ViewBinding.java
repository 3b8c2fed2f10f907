/*
 * Wires the recruitment fragment to its inflated layout and releases it again. The constructor
 * looks up each required view by id and stores it in the fragment's fields. It puts debouncing
 * click listeners on the search, mine, company and jobs views, and each listener forwards to the
 * matching fragment handler. Those four views are also kept in this object so unbind can detach
 * their listeners. unbind may run only once after construction, because a second call throws.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class RecruitmentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private RecruitmentFragment target;

  private View searchView;

  private View mineButton;

  private View companyView;

  private View jobsView;

  public RecruitmentFragment_ViewBinding(final RecruitmentFragment target, View source) {
    this.target = target;

    View view;
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeaderView'", RelativeLayout.class);
    // rl_search is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and kept in searchView for its listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClickSearch'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    searchView = view;
    // The debouncing listener guards the handler against rapid repeated clicks on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJob'", TextView.class);
    target.vJob = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJob'");
    // ib_mine has no field in the fragment, so it is bound only for its click handler and is
    // reachable only through mineButton.
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    mineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
    jobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJobs(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecruitmentFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may since have been
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeaderView = null;
    target.rlSearch = null;
    target.ivTitle = null;
    target.llTitleBar = null;
    target.pullRefreshView = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJob = null;
    target.vJob = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    searchView.setOnClickListener(null);
    searchView = null;
    mineButton.setOnClickListener(null);
    mineButton = null;
    companyView.setOnClickListener(null);
    companyView = null;
    jobsView.setOnClickListener(null);
    jobsView = null;
  }
}
