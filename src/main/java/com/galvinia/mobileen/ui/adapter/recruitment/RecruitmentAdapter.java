/*
 * Drives a multi-type RecyclerView list of company-detail sections, where each element is a
 * RecruitmentItem whose type value picks the layout and view holder. getItemViewType maps an
 * adapter position to header, footer or the item's own type, shifting by one when a header view is
 * set. createHolder inflates the matching layout, and bindItem hands the same shifted element to
 * the holder's data field and calls bindData. Item type values must stay clear of TYPE_HEADER and
 * TYPE_FOOTER, because bindItem skips binding for those values.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class RecruitmentAdapter extends HeaderFooterAdapter
{
	/**
	 * List element that pairs a view type with the company response and job entity; the holder
	 * chosen for that type reads whichever of them it needs.
	 */
	public static class RecruitmentItem
	{
		public int type;
		public RecruitmentCompanyDetailResponseEntity company;
		public JobInfoEntity job;

		public RecruitmentItem(int type, RecruitmentCompanyDetailResponseEntity company, JobInfoEntity job)
		{
			this.job = job;
			this.type = type;
			this.company = company;
		}
	}

	/**
	 * Type values returned by getItemViewType: header and footer are chosen by position, and every
	 * other value comes from a RecruitmentItem. TYPE_EMPTY gets a plain ItemViewHolder over the
	 * empty-job layout.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_FOOTER = 2;
	public static final int TYPE_EMPTY = 11;
	public static final int ITEM_TYPE_COMPANY_DETAIL_JOB = 3;
	public static final int ITEM_TYPE_COMPANY_DETAIL_JOB_HEADER = 4;
	public static final int ITEM_TYPE_COMPANY_DETAIL_INFO = 5;
	public static final int ITEM_TYPE_COMPANY_DETAIL_PHOTO = 6;
	public static final int ITEM_TYPE_COMPANY_DETAIL_DEVELOPMENT = 7;
	public static final int ITEM_TYPE_COMPANY_DETAIL_MANAGER = 8;
	public static final int ITEM_TYPE_COMPANY_DETAIL_CONNECTION = 9;
	public static final int ITEM_TYPE_COMPANY_DETAIL_ADDRESS = 10;

	public RecruitmentAdapter(List list, Context context)
	{
		super(list, context);
	}

	@Override
	protected ItemViewHolder createItemHolder()
	{
		return null;
	}

	@Override
	public ItemViewHolder createHolder(ViewGroup parent, int viewType)
	{
		// Header and footer reuse the adapter's prepared views instead of inflating. An unknown
		// type falls back to the job row layout, so a new type constant also needs its own case
		// here.
		switch (viewType)
		{
		case TYPE_HEADER:
			return new ItemViewHolder<>(headerView, context);
		case TYPE_FOOTER:
			return new ItemViewHolder<>(footerView, context);
		case TYPE_EMPTY:
			return new ItemViewHolder<>(inflater.inflate(R.layout.item_empty_job, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_JOB:
			return new VHCompanyDetailJob(inflater.inflate(R.layout.item_company_detail_job, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_JOB_HEADER:
			return new VHCompanyDetailJobHeader(inflater.inflate(R.layout.item_company_detail_job_header, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_INFO:
			return new VHCompanyDetailInfo(inflater.inflate(R.layout.item_company_detail_info, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_PHOTO:
			return new VHCompanyDetailPhoto(inflater.inflate(R.layout.item_company_detail_photo, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_DEVELOPMENT:
			return new VHCompanyDetailDevelopment(inflater.inflate(R.layout.item_company_detail_development, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_MANAGER:
			return new VHCompanyDetailManager(inflater.inflate(R.layout.item_company_detail_manager, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_CONNECTION:
			return new VHCompanyDetailConnection(inflater.inflate(R.layout.item_company_detail_connection, parent, false), context);
		case ITEM_TYPE_COMPANY_DETAIL_ADDRESS:
			return new VHCompanyDetailAddress(inflater.inflate(R.layout.item_company_detail_address, parent, false), context);
		default:
			return new VHCompanyDetailJob(inflater.inflate(R.layout.item_company_detail_job, parent, false), context);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds for every holder that createHolder returns.
		bindItem((ItemViewHolder) holder, position);
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position)
	{
		// Header and footer rows carry no list data, so they return before the index lookup.
		if (getItemViewType(position) == TYPE_HEADER)
		{
			return;
		}
		if (getItemViewType(position) == TYPE_FOOTER)
		{
			return;
		}
		// With a header, adapter position 3 maps to list index 2; without one it maps to index 3.
		holder.data = getItems().get(headerView != null ? position - 1 : position);
		holder.bindData();
	}

	@Override
	public int getItemViewType(int position)
	{
		if (headerView != null && position == 0)
		{
			return TYPE_HEADER;
		}
		// The footer takes the last position counted by getItemCount(), so it is checked only
		// after the header has been ruled out.
		if (footerView != null && position == getItemCount() - 1)
		{
			return TYPE_FOOTER;
		}
		int localPosition = headerView != null ? position - 1 : position;
		// The cast requires every list element to be a RecruitmentItem; any other element throws
		// ClassCastException here.
		return ((RecruitmentItem) getItems().get(localPosition)).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Routes creation through createHolder so this adapter's type switch is used.
		return createHolder(parent, viewType);
	}
}
