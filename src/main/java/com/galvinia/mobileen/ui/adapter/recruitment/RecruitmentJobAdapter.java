/*
 * Lists JobInfoEntity postings through the header/footer base adapter and supplies a VHRecruitment
 * over the job row layout for each data row.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class RecruitmentJobAdapter extends HeaderFooterAdapter<JobInfoEntity>
{
	public RecruitmentJobAdapter(List<JobInfoEntity> dataList, Context context)
	{
		super(dataList, context);
	}

	@Override
	protected ItemViewHolder createItemHolder()
	{
		// Inflated with no parent, so the row root gets no parent-derived layout params.
		return new VHRecruitment(inflater.inflate(R.layout.item_recruitment_job, null), context);
	}

}
