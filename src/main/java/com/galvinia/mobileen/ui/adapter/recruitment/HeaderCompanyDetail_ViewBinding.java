/*
 * Connects HeaderCompanyDetail to its inflated layout: each annotated field is looked up by id in
 * source and cast, and taps on rl_company and rl_jobs are routed to the target's handlers. unbind
 * reverses all of it so the views no longer reference the target.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class HeaderCompanyDetail_ViewBinding implements Unbinder {
    private HeaderCompanyDetail target;

    private View companyView;
    private View jobsView;

    public HeaderCompanyDetail_ViewBinding(final HeaderCompanyDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type; the quoted field name appears in that error.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameSub = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvNameSub'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
        target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
        target.vJobs = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJobs'");

        companyView = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
        // DebouncingOnClickListener drops taps that follow a click too quickly, so a double tap
        // opens one tab switch.
        companyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCompany(v);
            }
        });

        jobsView = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
        jobsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJobs(v);
            }
        });
    }

    @Override
    public void unbind() {
        HeaderCompanyDetail target = this.target;
        // target is cleared first, so a second unbind call fails with IllegalStateException
        // instead of acting on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvNameSub = null;
        target.tvInfo = null;
        target.tvCompany = null;
        target.vCompany = null;
        target.tvJobs = null;
        target.vJobs = null;

        // Removing the listeners lets the views drop the anonymous classes that hold the target.
        companyView.setOnClickListener(null);
        companyView = null;
        jobsView.setOnClickListener(null);
        jobsView = null;
    }
}
