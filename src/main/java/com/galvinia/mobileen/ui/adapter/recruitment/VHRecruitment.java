/*
 * Binds one job posting to a list row: source label, title, salary, publish time, company name,
 * logo, and a line joining degree, experience and city. Tapping the row opens ActivityJobDetail
 * with the bound posting's id and source.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

public class VHRecruitment extends ItemViewHolder<JobInfoEntity>
{

	// 来源类型标签(2-爆破 3-猎头，其余隐藏)
	@BindView(R.id.tv_type)
	public TextView tvType;

	@BindView(R.id.tv_name)
	TextView tvName;

	@BindView(R.id.tv_salary)
	TextView tvSalary;

	@BindView(R.id.tv_date)
	TextView tvDate;

	@BindView(R.id.tv_info)
	TextView tvInfo;

	@BindView(R.id.tv_address)
	TextView tvAddress;

	@BindView(R.id.iv)
	ImageView iv;

	@Override
	protected int getPlaceholderRes()
	{
		// The logo's placeholder and error image are the same horizontal placeholder.
		return R.mipmap.ic_placeholder_horizontal;
	}

	@Override
	protected int getErrorRes()
	{
		return R.mipmap.ic_placeholder_horizontal;
	}

	public VHRecruitment(View itemView, Context context)
	{
		super(itemView, context);
		// The lambda reads data when clicked, so it follows the currently bound posting.
		itemView.setOnClickListener(view -> ActivityJobDetail.start((Activity) context, data.id, data.source));
	}

	@Override
	public void bindData()
	{
		// With an empty source the label is hidden.
		if (ListUtils.isNotEmpty(data.source))
		{
			switch (data.source)
			{
				case "2":
					tvType.setVisibility(View.VISIBLE);
					tvType.setText("爆破");
					break;
				case "3":
					tvType.setVisibility(View.VISIBLE);
					tvType.setText("猎头");
					break;
				case "1":
				default:
					// INVISIBLE rather than GONE keeps the label's space, so the other views stay
					// in place.
					tvType.setVisibility(View.INVISIBLE);
					break;
			}
		}
		else
		{
			tvType.setVisibility(View.INVISIBLE);
		}
		tvSalary.setText(data.salaryRange);
		if (ListUtils.isNotEmpty(data.title))
		{
			// Titles longer than 12 characters are cut to 11 plus an ellipsis, so a 15-character
			// title becomes 11 characters followed by "...".
			if (data.title.length() > 12)
			{
				tvName.setText(data.title.substring(0, 11));
				tvName.append("...");
			}
			else
			{
				tvName.setText(data.title);
			}
		}
		else
		{
			// Clears any title left from a recycled binding when this posting has none.
			tvName.setText("");
		}
		tvDate.setText(data.publishTimes);
		tvAddress.setText(data.companyName);
		// The logo path passes through StringHelper.toStaticViewUrl before loading with the base
		// holder's imageRequest.
		ImageLoader.displayUrl(imageRequest, iv, StringHelper.toStaticViewUrl(data.logo));
		// Degree, work years and city are combined with " | " by StringHelper.joinNonEmpty.
		tvInfo.setText(StringHelper.joinNonEmpty(" | ", data.degreeStr, data.workYearStr, data.cityName));
	}
}
