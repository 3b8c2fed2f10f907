/*
 * Renders the header above a company's job list: a two-way switch between the normal and JOB_BAOPO
 * job types and, for the normal type, a grid of department tags laid out three to a row. Taps on
 * the switch or on a tag write the choice into the bound item's company and announce it through
 * DalvoRoBroadcastManager broadcasts; this holder loads no jobs itself. Tag views are sized from
 * the flow layout's width, so they are built only once that width is non-zero and are rebuilt
 * whenever it changes.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.recruitment.CompanyDepartment;
import com.galvinia.mobileen.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHCompanyDetailJobHeader extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_crawler)
    TextView tvCrawler;

    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;
    TagAdapter tagAdapter;
    LayoutInflater inflater;

    public VHCompanyDetailJobHeader(View itemView, Context context) {
        super(itemView, context);

        inflater = LayoutInflater.from(context);

        // position indexes data.company.departments directly because the adapter is built over
        // that same list. The selection is stored on the company so it survives rebinds, broadcast
        // under the key "id", and then notifyDataChanged redraws every tag so the highlight moves.
        // Returning true marks the click as handled.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            CompanyDepartment item = data.company.departments.get(position);
            data.company.selectedDepartmentId = item.id;

            Bundle bundle = new Bundle();
            bundle.putString("id", item.id);
            DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_DEPARTMENT_CHANGE", bundle);
            tagAdapter.notifyDataChanged();
            return true;
        });

        // Tag widths depend on the layout width, so the tags are rebuilt once it is known or changes.
        tagFlowLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change of width triggers a rebuild, so height-only changes are ignored; data
            // can still be null if layout happens before the first bind. Posting defers
            // initDepartmentTags until the current layout pass is over.
            if (right - left != oldRight - oldLeft && data != null
                    && data.company.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                v.post(this::initDepartmentTags);
            }
        });
    }

    @OnClick(R.id.tv_normal)
    public void onClickNormal(View view) {
        // Tapping the type that is already active does nothing, so no duplicate broadcast goes
        // out. The buttons are not restyled here; their colours change on the next bindData.
        if (data.company.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL)
            return;

        data.company.jobType = RecruitmentCompanyDetailResponseEntity.JOB_NORMAL;
        Bundle bundle = new Bundle();
        bundle.putInt("jobType", RecruitmentCompanyDetailResponseEntity.JOB_NORMAL);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE", bundle);

    }

    @OnClick(R.id.tv_crawler)
    public void onClickCarwler(View view) {
        if (data.company.jobType == RecruitmentCompanyDetailResponseEntity.JOB_BAOPO)
            return;

        // Mirror of onClickNormal for the JOB_BAOPO type, using the same "jobType" key in the
        // broadcast extras.
        data.company.jobType = RecruitmentCompanyDetailResponseEntity.JOB_BAOPO;
        Bundle bundle = new Bundle();
        bundle.putInt("jobType", RecruitmentCompanyDetailResponseEntity.JOB_BAOPO);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE", bundle);
    }

    @Override
    public void bindData() {
        super.bindData();

        // The type switch is hidden only when baopoJobCount is exactly the string "0"; a null
        // count fails the equals check and leaves the switch visible.
        if ("0".equals(data.company.baopoJobCount)) {
            llType.setVisibility(View.GONE);
        } else {
            llType.setVisibility(View.VISIBLE);
            if (data.company.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                tvNormal.setTextColor(ActivityCompat.getColor(context, R.color.whiteColor));
                tvNormal.setBackgroundColor(ActivityCompat.getColor(context, R.color.blackColor));

                tvCrawler.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tvCrawler.setBackgroundResource(R.drawable.bg_stroke_job);
            } else {
                tvNormal.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                tvNormal.setBackgroundResource(R.drawable.bg_stroke_job);

                tvCrawler.setTextColor(ActivityCompat.getColor(context, R.color.whiteColor));
                tvCrawler.setBackgroundColor(ActivityCompat.getColor(context, R.color.blackColor));
            }
        }

        if (data.company.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // This returns without building tags if the view has no width yet; the layout change
            // listener then builds them once the width is known.
            initDepartmentTags();
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

    }

    void initDepartmentTags() {
        if (tagFlowLayout.getWidth() == 0)
            return;

        tagAdapter = new TagAdapter<CompanyDepartment>(data.company.departments) {
            // Three tags fill a row after 30 dp of total spacing: for a 1080 px wide layout where
            // dp2px(30) gives 90, each tag is (1080 - 90) / 3.0 = 330 px wide and 90 px tall. Both
            // sizes are fixed when the adapter is created, which is why a width change needs a new
            // adapter.
            int itemWidth = (int) ((tagFlowLayout.getWidth() - DensityUtils.dp2px(context, 30)) / 3.0);
            int itemHeight = DensityUtils.dp2px(context, 30);

            @Override
            public View getView(FlowLayout parent, int p, CompanyDepartment item) {
                TextView view = (TextView) inflater.inflate(R.layout.item_job_label_type, parent, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                view.setLayoutParams(layoutParams);

                view.setText(item.name);
                // A tag is drawn orange only when its id equals the stored selection; with no
                // selection yet, every tag is grey.
                if (data.company.selectedDepartmentId != null && item.id.equals(data.company.selectedDepartmentId)) {
                    view.setBackgroundResource(R.drawable.bg_label_bid_orange);
                    view.setTextColor(ActivityCompat.getColor(context, R.color.blackColor));
                } else {
                    view.setBackgroundResource(R.drawable.bg_label_bid_gray);
                    view.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                }
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }
}
