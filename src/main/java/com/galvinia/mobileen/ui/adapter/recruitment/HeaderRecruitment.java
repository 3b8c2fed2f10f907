/*
 * Builds the header of the recruitment list from the RecruitmentResponseEntity in data. initViews
 * fills a banner pager with the banners that have a cover image, colours the two tabs from
 * data.dataType, and inflates one row for each hunter job. Clicking a row opens the job detail for
 * the entity tagged on that row. The company and jobs tabs broadcast a tab-selected action
 * carrying the view's tag as "index", the three hot-category cards launch search results with
 * their tag, the search card opens search, and the header view opens an H5 page. Every navigation
 * casts context to Activity, so the header must be built with an Activity context.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityRecruitmentSearch;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityRecruitmentSearchResult;
import com.galvinia.mobileen.ui.base.BaseView;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderRecruitment extends BaseView<RecruitmentResponseEntity>
		implements View.OnClickListener {
	/**
	 * Created once in the constructor; populateJobs uses the inflater for each job row and the tab
	 * handlers use the broadcast manager.
	 */
	LayoutInflater inflater;
	DalvoRoBroadcastManager broadcastManager;
	@BindView(R.id.viewPager)
	NestedViewPager viewPager;
	@BindView(R.id.rl_container)
	RelativeLayout rlContainer;
	@BindView(R.id.cd_search)
	CardView cdSearch;
	@BindView(R.id.llc_container)
	LinearLayoutCompat llcJob;
	@BindView(R.id.iv_ad)
	ImageView ivAD;
	BannerPagerAdapter bannerAdapter;
	@BindView(R.id.tv_company)
	TextView tvCompany;
	@BindView(R.id.v_company)
	View vCompany;
	@BindView(R.id.tv_jobs)
	TextView tvJob;
	@BindView(R.id.v_jobs)
	View vJob;

	public HeaderRecruitment(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.broadcastManager = DalvoRoBroadcastManager.getInstance(context);
	}

	@Override
	public void initViews() {
		// bannerIndexes maps each pager position back to its index in data.banners, because
		// banners without covers are skipped. For banners [A without cover, B, C], bannerUrls
		// holds B and C's URLs and bannerIndexes is [1, 2], so tapping position 0 opens
		// banners.get(1).
		List<String> bannerUrls = new ArrayList<>();
		List<Integer> bannerIndexes = new ArrayList<>();
		// A null banners list leaves both lists empty, which gives an empty pager.
		for (int i = 0; data.banners != null && i < data.banners.size(); i++) {
			if (ListUtils.isNotEmpty(data.banners.get(i).covers)) {
				bannerUrls.add(StringHelper.toStaticViewUrl(data.banners.get(i).covers.get(0).fileUrl));
				bannerIndexes.add(i);
			}
		}
		bannerAdapter = new BannerPagerAdapter(context, viewPager, bannerUrls);
		// The click handler reads data.banners again at click time, so the list must still match
		// the indexes recorded above.
		bannerAdapter.setOnBannerClickListener((int position) -> BannerJumpUtils.openBanner((Activity) context, data.banners.get(bannerIndexes.get(position))));
		viewPager.setAdapter(bannerAdapter);

		updateTabs();

		populateJobs();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.header_recruitment_fragment;
	}

	void populateJobs() {
		// Old rows are cleared first so that calling this again replaces the rows instead of
		// appending duplicates.
		llcJob.removeAllViews();
		if (ListUtils.isNotEmpty(data.hunterJobs)) {
			rlContainer.setVisibility(View.VISIBLE);

			for (JobInfoEntity info : data.hunterJobs) {
				View view = inflater.inflate(R.layout.item_header_recruitment_job, null, false);
				view.setOnClickListener(this);
				// The entity is stored under the R.id.value key; onClick reads it back from the
				// same key.
				view.setTag(R.id.value, info);

				TextView tvName = (TextView) view.findViewById(R.id.tv_name);
				TextView tvSalary = (TextView) view.findViewById(R.id.tv_salary);
				TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

				tvName.setText(info.title);
				// The salary range is wrapped in full-width brackets, so a range of 10k-15k shows
				// as 【10k-15k】.
				tvSalary.setText(String.format("【%1$s】", info.salaryRange));
				// Combines city, work years, degree and age range with "/" separators through
				// StringHelper.joinNonEmpty.
				tvInfo.setText(StringHelper.joinNonEmpty("/", info.cityName, info.workYearStr, info.degreeStr, info.ageRange));

				llcJob.addView(view);
			}
		} else
			rlContainer.setVisibility(View.GONE);
	}

	public void updateTabs() {
		// equals is called on the constant, so a null dataType does not throw and selects the jobs
		// tab. Only TYPE_NORMAL highlights the company tab.
		boolean selected = RecruitmentResponseEntity.TYPE_NORMAL.equals(data.dataType);
		tvCompany.setTextColor(selected ? Color.BLACK : Color.DKGRAY);
		vCompany.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		tvJob.setTextColor(selected ? Color.DKGRAY : Color.BLACK);
		vJob.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
	}

	public int getHeaderHeight() {
		// The root view reports 0 until it has been laid out.
		return getRootView().getHeight();
	}

	public int getViewPagerHeight() {
		// Falls back to 44dp, converted to pixels, when the pager field is not bound.
		if (viewPager == null) return DensityUtils.dp2px(context, 44);
		return viewPager.getHeight();
	}

	public int getSearchCardHeight() {
		if (cdSearch == null) return DensityUtils.dp2px(context, 44);
		return cdSearch.getHeight();
	}

	@Override
	public void onClick(View v) {
		JobInfoEntity information = (JobInfoEntity) v.getTag(R.id.value);
		// The tag is set for every row in populateJobs, so each row click yields the entity that
		// row was built from.
		ActivityJobDetail.start((Activity) context, information.id, information.source);
	}

	@OnClick(R.id.rl_company)
	public void onClickCompany(View v) {
		Bundle bundle = new Bundle();
		// The view's tag is cast to String, so a tag of any other type throws ClassCastException.
		// A null tag is sent as a null "index".
		bundle.putString("index", (String) v.getTag());
		broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_TAB_SELECTED", bundle);
	}

	@OnClick(R.id.rl_jobs)
	public void onClickJobs(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("index", (String) v.getTag());
		broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_TAB_SELECTED", bundle);
	}

	@OnClick({R.id.cd_design, R.id.cd_sale, R.id.cd_production})
	public void onClickHot(View v) {
		ActivityRecruitmentSearchResult.launch((Activity) context, (String) v.getTag());
	}

	@OnClick(R.id.cd_search)
	public void onClickSearch(View v) {
		Bundle bundle = new Bundle();
		// The bundle is empty, so the search screen starts with no extras.
		ActivityNavigator.startActivityWithExtras((Activity) context, ActivityRecruitmentSearch.class, bundle);
	}

	@OnClick(R.id.v_header)
	public void onClickMore(View v) {
		// The H5 page opens only when ListUtils.isNotEmpty holds for hunterJobUrl; otherwise the
		// click does nothing.
		if (ListUtils.isNotEmpty(data.hunterJobUrl))
			H5Activity.start((Activity) context, data.hunterJobUrl);
	}
}
