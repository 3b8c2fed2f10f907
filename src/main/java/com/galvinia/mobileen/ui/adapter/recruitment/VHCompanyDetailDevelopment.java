/*
 * Shows up to three entries of a company's development timeline inside one company-detail row. The
 * holder owns three CourseRow slots tied to fixed view ids. bindData reads
 * data.company.companyCourses, shows one slot per entry up to three, and marks the last shown slot
 * so its divider is hidden. Tapping any visible slot opens ActivityCompanyDevelopment for the
 * company id in the holder's current data.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDevelopment;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.List;

class VHCompanyDetailDevelopment extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem>
{
	// One row of the development timeline; the last visible row hides its divider.
	class CourseRow implements View.OnClickListener
	{
		RelativeLayout layout;
		TextView month;
		TextView year;
		TextView name;
		TextView desc;
		View     divider;

		/**
		 * Looks up the six views by the given ids inside the holder's item view. The container id
		 * must resolve, because a click listener is set on it right away.
		 */
		CourseRow(View itemView, int layout, int month, int year, int name, int desc, int divider)
		{
			this.layout = itemView.findViewById(layout);
			this.month = itemView.findViewById(month);
			this.year = itemView.findViewById(year);
			this.name = itemView.findViewById(name);
			this.desc = itemView.findViewById(desc);
			this.divider = itemView.findViewById(divider);
			this.layout.setOnClickListener(this);
		}

		void bind(CompanyCoursesEntity companyCourse, boolean isLast)
		{
			// Splits courseDate on hyphens, so "2018-05" gives year "2018" and month text "05"
			// followed by the month character. A date with no hyphen yields one part and gets the
			// fixed fallback text.
			String[] infos = companyCourse.courseDate.split("-");
			if (ListUtils.isNotEmpty(infos) && infos.length > 1)
			{
				month.setText(String.format("%1$s月", infos[1]));
				year.setText(infos[0]);
			}
			else
			{
				month.setText("01");
				year.setText("2019");
			}
			name.setText(companyCourse.courseTitle);
			desc.setText(companyCourse.courseDesc);
			// The divider lookup may find nothing, so it is toggled only when present.
			if (divider != null)
				divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onClick(View v)
		{
			// A fast repeat click is dropped, and ListUtils.isNotEmpty must accept both the
			// company response and its nested company before navigation.
			if (UtilDateTime.isClickFast())
				return;
			if (!ListUtils.isNotEmpty(data.company))
			{
				return;
			}
			if (!ListUtils.isNotEmpty(data.company.company))
			{
				return;
			}
			// data is the enclosing holder's field, so the click uses whichever item is bound at
			// tap time, not the one present at construction.
			ActivityCompanyDevelopment.start((Activity) context, data.company.company.id);
		}
	}

	/**
	 * Three fixed slots, matching the row0 to row2 view ids in the layout.
	 */
	CourseRow[] rows = new CourseRow[3];

	public VHCompanyDetailDevelopment(View itemView, Context context)
	{
		super(itemView, context);
		rows[0] = new CourseRow(itemView, R.id.rl_row0, R.id.tv_month0, R.id.tv_year0, R.id.tv_name0, R.id.tv_desc0, R.id.v_line0);
		rows[1] = new CourseRow(itemView, R.id.rl_row1, R.id.tv_month1, R.id.tv_year1, R.id.tv_name1, R.id.tv_desc1, R.id.v_line1);
		rows[2] = new CourseRow(itemView, R.id.rl_row2, R.id.tv_month2, R.id.tv_year2, R.id.tv_name2, R.id.tv_desc2, R.id.v_line2);
	}

	@Override
	public void bindData()
	{
		List<CompanyCoursesEntity> company_courses = data.company.companyCourses;


		// Visibility is set again on every bind because holders are recycled. For example, four
		// courses show entries 0 to 2 with the third divider hidden, and the fourth is not shown.
		if (company_courses.size() > 2)
		{
			rows[0].layout.setVisibility(View.VISIBLE);
			rows[1].layout.setVisibility(View.VISIBLE);
			rows[2].layout.setVisibility(View.VISIBLE);
			rows[0].bind(company_courses.get(0), false);
			rows[1].bind(company_courses.get(1), false);
			rows[2].bind(company_courses.get(2), true);
		}
		else if (company_courses.size() > 1)
		{
			rows[0].layout.setVisibility(View.VISIBLE);
			rows[1].layout.setVisibility(View.VISIBLE);
			rows[2].layout.setVisibility(View.GONE);
			rows[0].bind(company_courses.get(0), false);
			rows[1].bind(company_courses.get(1), true);
		}
		else if (company_courses.size() > 0)
		{
			rows[0].layout.setVisibility(View.VISIBLE);
			rows[1].layout.setVisibility(View.GONE);
			rows[2].layout.setVisibility(View.GONE);
			rows[0].bind(company_courses.get(0), true);
		}
		else
		{
			// An empty course list hides all three slots.
			rows[0].layout.setVisibility(View.GONE);
			rows[1].layout.setVisibility(View.GONE);
			rows[2].layout.setVisibility(View.GONE);
		}

	}
}
