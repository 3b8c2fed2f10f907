/*
 * Shows the header of a job posting: salary, title, requirements, company card, perks,
 * description, address, publisher stats and contact details. initViews fills it all from data;
 * each optional section is hidden when its source field is empty. The contact area has three
 * states: logged in with a contact name shows the card, logged in without one hides the area, and
 * logged out shows a login prompt that asks ActivityJobDetail to refresh. Tapping the address
 * opens a map dialog built from the job's coordinates, and tapping the company opens the company
 * page.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.dialog.MapDialog;
import com.galvinia.mobileen.comm.widget.dialog.MapMarkDialog;
import com.galvinia.mobileen.entity.comment.NavigationEntity;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.JobManagerEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobileen.ui.base.BaseView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HeaderJobDetail extends BaseView<RecruitmentJobDetailResponseEntity> {
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_job_info)
    TextView tvJobInfo;
    @BindView(R.id.ll_job_temptation)
    LinearLayout llJobTemptation;
    @BindView(R.id.tfl_job_temptation)
    TagFlowLayout tagJobTemptation;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.iv)
    ImageView ivCompany;
    @BindView(R.id.tv_job_des)
    TextView tvJobDesc;
    @BindView(R.id.tfl_job_tag)
    TagFlowLayout tagJobTag;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.iv_title_job)
    ImageView ivTitleJob;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name_manager)
    TextView tvManagerFullName;
    @BindView(R.id.tv_name_flag)
    TextView tvManagerFirstName;
    @BindView(R.id.tv_job_manager_day)
    TextView tvManagerDay;
    @BindView(R.id.tv_job_manager_percent)
    TextView tvManagerPercent;
    @BindView(R.id.tv_connection_email)
    TextView tvConnectionEmail;
    @BindView(R.id.tv_connection_tel)
    TextView tvConnectionTel;
    @BindView(R.id.tv_connection_phone)
    TextView tvConnectionPhone;
    @BindView(R.id.tv_connection_name)
    TextView tvConnectionFullName;
    @BindView(R.id.tv_connection_name_flag)
    TextView tvConnectionName;
    @BindView(R.id.tv_name_company)
    TextView tvCompanyName;
    @BindView(R.id.tv_type_company)
    TextView tvCompanyType;
    @BindView(R.id.ll_job_description)
    LinearLayout llJobDescription;
    @BindView(R.id.ll_job_publisher)
    LinearLayout llJobPublisher;
    @BindView(R.id.ll_connection)
    LinearLayout llConnection;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.cd_connection)
    CardView cdConnection;
    @BindView(R.id.ll_job_address)
    LinearLayout llJobAddress;
    @BindView(R.id.ivAD)
    ImageView ivAD;
    /**
     * Created once in the constructor and reused by both tag adapters for every label they
     * inflate.
     */
    LayoutInflater inflater;
    /**
     * Null until the first address tap; from then on the same dialog is reused.
     */
    MapDialog mapDialog;

    public HeaderJobDetail(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_job_detail;
    }

    @Override
    public void initViews() {
        // Both job and company are read without null checks here, so data must carry both before
        // initViews runs.
        JobInfoEntity info = data.job;
        CompanyInfoEntity company = data.company;
        // The department label is always shown; only the value after it becomes empty.
        tvDepartment.setText(String.format("所属部门: %1$s", ListUtils.isNotEmpty(info.departmentName) ? info.departmentName : ""));
        tvDate.setText(info.publishTimes);
        tvJob.setText(info.title);
        tvSalary.setText(info.salaryRange);
        tvJobInfo.setText(StringHelper.joinNonEmpty(" | ", info.degreeStr, info.workYearStr, info.cityName, info.ageRange));
        ImageLoader.displayUrlSafe(imageRequest, ivCompany, StringHelper.toStaticViewUrl(company.logo));
        tvCompanyName.setText(company.name);
        tvCompanyType.setText(StringHelper.joinNonEmpty(" | ", company.industryNames, company.natureStr, company.scaleStr));
        if (ListUtils.isNotEmpty(info.highlights)) {
            llJobTemptation.setVisibility(View.VISIBLE);
            tagJobTemptation.setAdapter(new TagAdapter<String>(info.highlights) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Labels are inflated without a parent; TagFlowLayout adds each returned view
                    // itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_job_label_temptation, null, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            llJobTemptation.setVisibility(View.GONE);
        }

        // The description block appears when either tags or intro has content, so it may show tags
        // with no text, or text with no tags.
        if (ListUtils.isNotEmpty(info.tags) || ListUtils.isNotEmpty(info.intro)) {
            llJobDescription.setVisibility(View.VISIBLE);
            tagJobTag.setAdapter(new TagAdapter<String>(info.tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_job_label_tag, null, false);
                    tv.setText(s);
                    return tv;
                }
            });
            tvJobDesc.setText(info.intro);
        } else {
            llJobDescription.setVisibility(View.GONE);
        }

        if (ListUtils.isNotEmpty(info.address)) {
            llJobAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(info.address);
        } else {
            llJobAddress.setVisibility(View.GONE);
        }

        JobManagerEntity publisher = data.publisher;
        // A missing publisher hides the whole publisher block rather than leaving blank fields.
        if(publisher != null) {
            llJobPublisher.setVisibility(View.VISIBLE);
            // The first character of the name is shown as an avatar letter, and substring only
            // runs on a non-empty name.
            tvManagerFirstName.setText(ListUtils.isNotEmpty(publisher.name) ? publisher.name.substring(0, 1) : "");
            tvManagerFullName.setText(ListUtils.isNotEmpty(publisher.name) ? publisher.name : "");
            // Rate and time get unit suffixes: processRate "80" shows as "80%", processTime "3" as
            // "3天"; empty values show nothing.
            tvManagerPercent.setText(ListUtils.isNotEmpty(publisher.processRate) ? String.format("%1$s%%", publisher.processRate) : "");
            tvManagerDay.setText(ListUtils.isNotEmpty(publisher.processTime) ? String.format("%1$s天", publisher.processTime) : "");
        } else {
            llJobPublisher.setVisibility(View.GONE);
        }

        if(data.login){
            LogUtil.logString("已登录");
            // Contact details are shown only when a contact name exists; otherwise the whole
            // contact area is hidden, even though the user is logged in.
            if(ListUtils.isNotEmpty(info.linkman)) {
                llConnection.setVisibility(View.VISIBLE);
                cdConnection.setVisibility(View.VISIBLE);
                rlNoLogin.setVisibility(View.GONE);
                // linkman is non-empty here, so taking its first character is in range.
                tvConnectionName.setText(info.linkman.substring(0, 1));
                tvConnectionFullName.setText(info.linkman);
                // Mobile, landline and email are each shown only when present, so the card lists
                // only the channels the job provides.
                if (ListUtils.isNotEmpty(info.mobile)) {
                    tvConnectionPhone.setText(info.mobile);
                    tvConnectionPhone.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionPhone.setVisibility(View.GONE);
                }

                if (ListUtils.isNotEmpty(info.tel)) {
                    tvConnectionTel.setText(info.tel);
                    tvConnectionTel.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionTel.setVisibility(View.GONE);
                }

                if (ListUtils.isNotEmpty(info.email)) {
                    tvConnectionEmail.setText(info.email);
                    tvConnectionEmail.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionEmail.setVisibility(View.GONE);
                }
            } else {
                llConnection.setVisibility(View.GONE);
            }
        } else {
            LogUtil.logString("未登录");
            // Logged out, the area stays visible but shows only the login prompt in place of the
            // contact card.
            llConnection.setVisibility(View.VISIBLE);
            cdConnection.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(2131297093)
    public void onClickAddress(View view) {
        // The dialog is created on first use and then refreshed with new data each time, not
        // rebuilt.
        if (mapDialog == null) {
            mapDialog = new MapMarkDialog(context);
        }
        NavigationEntity entity = new NavigationEntity();
        // The job address fills both the name and the address shown in the map dialog.
        entity.buildingName = data.job.address;
        entity.buildingAddress = data.job.address;
        entity.longitude = data.job.longitude;
        // The job's dimension field supplies the latitude.
        entity.latitude = data.job.dimension;
        mapDialog.setEntity(entity);
        // Repeated taps do not show the dialog again while it is already open.
        if (!mapDialog.isShowing()) {
            mapDialog.show();
        }
    }

    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        // Navigation needs both company id and job source, so the tap does nothing until both are
        // loaded.
        if (data == null || data.company == null) return;
        if (data.job == null) return;
        // Casts context to Activity, so this view must be hosted in an Activity.
        ActivityCompanyDetail.start((Activity) context, data.company.id, data.job.source);
    }

    @OnClick(2131297207)
    public void onClickLogin(View view) {
        // The login prompt only acts inside ActivityJobDetail, which decides whether a refresh is
        // needed; in any other host the tap is ignored.
        if (context instanceof ActivityJobDetail) {
            ((ActivityJobDetail)context).refreshIfNeeded();
        }
    }

    @Override
    protected int getItemType(){
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    protected int getCacheMode(){
        return R.mipmap.ic_placeholder_horizontal;
    }
}
