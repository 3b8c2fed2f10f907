/*
 * Shows one company course row: bindData splits courseDate on "-" and uses the first part as the
 * year and the second, with a 月 suffix, as the month.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

public class VHCompanyCourses extends ItemViewHolder<CompanyCoursesEntity> {
	@BindView(R.id.tv_month)
	TextView tvMonth;
	@BindView(R.id.tv_year)
	TextView tvYear;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	@BindView(R.id.v_line)
	View vLine;

	public VHCompanyCourses(View view, Context context) {
		super(view, context);
	}

	@Override
	public void bindData() {
		// courseDate must be non-null and contain at least one "-". Otherwise the split throws a
		// NullPointerException, or date[1] throws ArrayIndexOutOfBoundsException.
		String[] date = data.courseDate.split("-");

		tvMonth.setText(String.format("%1$s月", date[1]));
		tvYear.setText(date[0]);
		tvName.setText(data.courseTitle);
		tvDesc.setText(data.courseDesc);
	}
}
