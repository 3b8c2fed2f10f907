/*
 * Shows one job posting row with its title, salary, a joined info line and publish time, and opens
 * the job detail screen for that job when the row is tapped.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.util.UtilDateTime;

public class VHCompanyDetailJob extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;

    public VHCompanyDetailJob(View itemView, Context context) {
        super(itemView, context);

        // The whole row is the click target, and the holder itself is the listener, so onClick
        // always reads whichever item was bound last.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        // context must be an Activity for this cast; the job id and source are passed together to
        // pick the posting to open.
        ActivityJobDetail.start((Activity) context, data.job.id, data.job.source);
    }

    @Override
    public void bindData() {
        tvName.setText(data.job.title);
        tvSalary.setText(data.job.salaryRange);
        tvInfo.setText(StringHelper.joinNonEmpty(" | ", data.job.cityName, data.job.workYearStr, data.job.degreeStr));
        tvDate.setText(data.job.publishTimes);
    }
}
