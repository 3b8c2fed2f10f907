/*
 * Connects a HeaderRecruitment to its layout. The constructor stores nine views on the target's
 * fields and attaches debounced click listeners to seven views, each forwarding to the matching
 * target handler. The three hot-category cards all forward to onClickHot. The search card is both
 * a field and a click source, so it is found once and then cast. The clicked views are kept in
 * this object's fields so that unbind can detach their listeners, and unbind may run only once.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;

public class HeaderRecruitment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind clears it; the null check in unbind relies on it.
   */
  private HeaderRecruitment target;

  /**
   * One field per clicked view, each kept only to remove its listener in unbind.
   */
  private View viewSearch;

  private View viewDesign;

  private View viewSale;

  private View viewProduction;

  private View viewHeader;

  private View viewCompany;

  private View viewJobs;

  public HeaderRecruitment_ViewBinding(final HeaderRecruitment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // cdSearch is found once with a description naming both the field and the method, then cast.
    // This way one lookup serves both the field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.cd_search, "field 'cdSearch' and method 'onClickSearch'");
    target.cdSearch = Utils.castView(view, R.id.cd_search, "field 'cdSearch'", CardView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    target.llcJob = Utils.findRequiredViewAsType(source, R.id.llc_container, "field 'llcJob'", LinearLayoutCompat.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAD'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // vCompany and vJob are declared as plain View, so no cast is needed.
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJob'", TextView.class);
    target.vJob = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJob'");
    // cd_design, cd_sale and cd_production each get their own listener but share the handler.
    // onClickHot tells them apart by the clicked view's tag.
    view = Utils.findRequiredView(source, R.id.cd_design, "method 'onClickHot'");
    viewDesign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHot(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_sale, "method 'onClickHot'");
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHot(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_production, "method 'onClickHot'");
    viewProduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHot(v);
      }
    });
    // v_header forwards to onClickMore, which opens an H5 page only when hunterJobUrl is not
    // empty.
    view = Utils.findRequiredView(source, R.id.v_header, "method 'onClickMore'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
    // rl_company and rl_jobs both trigger the same tab-selected broadcast. The target's handlers
    // tell them apart by the view tag.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompany(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
    viewJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJobs(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderRecruitment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of repeating the work.
    this.target = null;

    target.viewPager = null;
    target.rlContainer = null;
    target.cdSearch = null;
    target.llcJob = null;
    target.ivAD = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJob = null;
    target.vJob = null;

    // Each anonymous listener captures the target, so removing the listeners drops the views'
    // references to it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDesign.setOnClickListener(null);
    viewDesign = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewProduction.setOnClickListener(null);
    viewProduction = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewJobs.setOnClickListener(null);
    viewJobs = null;
  }
}
