package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.TimeFormatter;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.mine.JobCountEntity;
import com.galvinia.mobileen.ui.activity.mine.MineView;
import com.galvinia.mobileen.ui.base.BaseView;

/**
 * Header of the job centre that shows three counts from a JobCountEntity and, separately, an
 * optional company block. initViews copies the interview, viewed and uncontacted counts into their
 * text views. bindCompanyInfo shows or hides the company name and last-login line, so it can be
 * called whenever company data arrives or goes away.
 */
public class MineJobCenterHeaderVM extends BaseView<JobCountEntity> {

    @BindView(R.id.rl_company_remark)
    RelativeLayout rlCompanyRemark;
    @BindView(R.id.tv_wait_view)
    TextView tvWaitView;
    @BindView(R.id.tv_wait_communication)
    TextView tvWaitCommunication;
    @BindView(R.id.tv_interview)
    TextView tvInterview;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_login_time)
    TextView tvCompanyLoginTime;
    private MineView navigator;

    public MineJobCenterHeaderVM(Context context, MineView view) {
        super(context);
        navigator = view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_job_center_header_view;
    }

    @Override
    public void initViews() {
        // String.valueOf turns each count into text; data must already be set when this runs.
        tvInterview.setText(String.valueOf(data.interviewNum));
        tvWaitView.setText(String.valueOf(data.viewedNum));
        tvWaitCommunication.setText(String.valueOf(data.unContactNum));
    }

    public void bindCompanyInfo(CompanyInfoEntity company) {
        // A null company hides the whole block instead of leaving old values on screen.
        if (company == null) {
            rlCompanyRemark.setVisibility(View.GONE);
            return;
        }
        rlCompanyRemark.setVisibility(View.VISIBLE);
        tvCompanyName.setText(company.name);
        // The login time is formatted by TimeFormatter and placed into a fixed message that has
        // one placeholder.
        tvCompanyLoginTime.setText(String.format("欢迎回来，上次登录时间：%s", TimeFormatter.formatDateTime(company.loginTime)));
    }
}
