/*
 * Shows the top of a company page: background, logo, name, licence name, a " | "-joined summary of
 * nature, scale and industry, and two tabs for company details and jobs. initViews fills
 * everything from data, and updateTabs can be called again alone to move the tab highlight. Taps
 * on either tab are passed to the host context only when it implements CompanyDetailListener;
 * otherwise they are ignored.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobileen.ui.base.BaseView;

public class HeaderCompanyDetail extends BaseView<RecruitmentCompanyDetailResponseEntity> {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sub_name)
    TextView tvNameSub;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.v_jobs)
    View vJobs;

    public HeaderCompanyDetail(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_company_detail;
    }

    @Override
    public void initViews() {
        CompanyInfoEntity info = data.company;
        // Without company info the method returns before anything is set, so the views keep their
        // layout defaults and the tabs are not highlighted.
        if(info == null){
            return;
        }
        ivBg.setImageResource(data.bgRandom);
        ImageLoader.displayUrlSafe(imageRequest, ivLogo, StringHelper.toStaticViewUrl(info.logo));
        tvName.setText(info.name);
        // The licence line is blank rather than showing an empty label when no licence name is
        // present.
        tvNameSub.setText(ListUtils.isNotEmpty(info.companyLicenseName) ? String.format("营业执照名称: %1$s", info.companyLicenseName) : "");
        tvInfo.setText(StringHelper.joinNonEmpty(" | ", info.natureStr, info.scaleStr, info.industryNames));
        updateTabs(data.dataType);
    }

    public void updateTabs(int type) {
        // DATA_DETAIL selects the company tab (black text, visible underline); any other type
        // selects the jobs tab. INVISIBLE keeps the hidden underline's space, so the layout does
        // not shift.
        boolean selectCompany = type == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
        tvCompany.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, selectCompany ? R.color.blackColor : R.color.darkGreyColor));
        tvJobs.setTextColor(android.support.v4.app.ActivityCompat.getColor(context, selectCompany ? R.color.darkGreyColor : R.color.blackColor));
        vCompany.setVisibility(selectCompany ? View.VISIBLE : View.INVISIBLE);
        vJobs.setVisibility(selectCompany ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        if (context instanceof CompanyDetailListener) {
            ((CompanyDetailListener) context).onClickCompany(view);
        }
    }

    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view) {
        if (context instanceof CompanyDetailListener) {
            ((CompanyDetailListener) context).onClickJobs(view);
        }
    }

    /**
     * Implemented by the hosting screen to switch between the company-detail and job-list content.
     */
    public interface CompanyDetailListener {
        void onClickCompany(View view);

        void onClickJobs(View view);

    }
}
