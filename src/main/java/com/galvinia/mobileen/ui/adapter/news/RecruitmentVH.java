/*
 * Shows a company's job recommendations in one list row: a logo, the company name, a city and
 * industry line, and a grid of job cells built by the nested JobAdapter. Clicks on a grid cell or
 * on the whole row are passed to the hosting PageView. They read data at click time, so they act
 * on the entity bound most recently. bindData may append a see-more entry to the entity's own job
 * list before handing that list to a new adapter, and the grid click handler resolves its index
 * against that padded list.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.PageView;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class RecruitmentVH extends ItemViewHolder<NewsEntity> {
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.gl_recruitment_info)
    GridLayout glRecruitmentInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Stays null when the context does not implement PageView, in which case every click is
     * ignored.
     */
    private PageView listener;

    public RecruitmentVH(View itemView, Context context) {
        super(itemView, context);
        if (context instanceof PageView) {
            listener = (PageView) context;
        }

        // Cell width is the screen width minus the 20 dp margin, divided by the column count. For
        // example, 1080 px wide with a 60 px margin and 2 columns gives (1080 - 60) / 2 = 510 px.
        glRecruitmentInfo.setItemWidth((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 20)) / glRecruitmentInfo.getColumnCount());
        glRecruitmentInfo.setItemClickListener(index -> {
            if (listener != null) {
                JobInfoEntity info = data.jobRmdEntity.jobs.get(index);
                // A see-more cell calls showHint with the company id, the same call a row click
                // makes. Real job cells call showMessage with their own jobId.
                if (info.seeMore) {
                    listener.showHint(data.jobRmdEntity.companyId);
                } else {
                    listener.showMessage(info.jobId);
                }
            }
        });
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.showHint(data.jobRmdEntity.companyId);
            }
        });
    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.bg_placeholder_small;
    }

    @Override
    public void bindData() {
        super.bindData();
        if (ListUtils.isNotEmpty(data.jobRmdEntity.logo)) {
            ImageLoader.displayUrl(imageRequest, ivCompany, data.jobRmdEntity.logo.fileUrl);
        } else {
            ivCompany.setImageResource(R.drawable.bg_placeholder_small);
        }
        tvCompanyName.setText(data.jobRmdEntity.companyName);
        // With a city the line reads "City | Industry"; without one, only the industry is shown.
        if (ListUtils.isNotEmpty(data.jobRmdEntity.city)) {
            tvInfo.setText(String.format("%s | %s", data.jobRmdEntity.city, data.jobRmdEntity.industry));
        } else {
            tvInfo.setText(data.jobRmdEntity.industry);
        }

        // pad an odd job list with a "see more" cell so the two-column grid is filled
        List<JobInfoEntity> jobs = data.jobRmdEntity.jobs;
        // The list is changed in place. Three jobs become four, and a later bind of the same
        // entity finds an even size and adds nothing more; an empty list stays empty.
        if ((jobs.size() % 2) > 0) {
            JobInfoEntity jobInfoEntity = new JobInfoEntity();
            jobInfoEntity.seeMore = true;
            jobs.add(jobInfoEntity);
        }
        // A new adapter is built on every bind, from the already padded list.
        JobAdapter adapter = new JobAdapter(data.jobRmdEntity.jobs, context);
        glRecruitmentInfo.setAdapter(adapter);
    }

    private static class JobAdapter extends GridLayout.GridAdapter<JobInfoEntity> {
        private LayoutInflater inflater;

        public JobAdapter(List<JobInfoEntity> datas, Context context) {
            super(datas, context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int pos) {
            // Each call inflates a fresh cell with no parent.
            View view = inflater.inflate(R.layout.item_recruitment, null);
            TextView tvSalary = (TextView) view.findViewById(R.id.tv_salary);
            TextView tvJob = (TextView) view.findViewById(R.id.tv_job);
            TextView tvSeeMore = (TextView) view.findViewById(R.id.tv_see_more);

            JobInfoEntity jobInfoEntity = data.get(pos);
            // For example, salaryMin 10 and salaryMax 20 give "10K-20K".
            tvSalary.setText(String.format("%sK-%sK", jobInfoEntity.salaryMin, jobInfoEntity.salaryMax));
            tvJob.setText(jobInfoEntity.jobName);
            tvSeeMore.setVisibility(jobInfoEntity.seeMore ? View.VISIBLE : View.GONE);
            // A see-more cell hides the salary and job block with INVISIBLE, so the cell keeps its
            // size and only the see-more text shows.
            view.findViewById(R.id.ll_info).setVisibility(jobInfoEntity.seeMore ? View.INVISIBLE : View.VISIBLE);
            return view;
        }
    }
}
