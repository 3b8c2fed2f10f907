/*
 * Shows job search results for a keyword passed in through launch, with a four-tab filter popup
 * anchored under the filter bar. Every fetch goes through loadJobs, which reads the keyword and
 * filter fields and either replaces the list (page 1) or appends to it (later pages).
 * Pull-to-refresh, Enter in the search box, the empty view's reload and every popup dismissal
 * restart at page 1, while reaching the list end calls loadNextPage. Filter keys are fetched once
 * on the first filter click and kept in filterData; the popup built from them is reused, and on
 * dismissal its pager adapter turns the selected indexes back into ids.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentFilterView;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentJobAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 搜索结果
 */

public class ActivityRecruitmentSearchResult extends BaseActivity implements View.OnKeyListener, PopupWindow.OnDismissListener, DalvoRoBroadcastManager.Receiver<Object> {

    class JobListAdapter extends RecruitmentJobAdapter {
        public JobListAdapter(List<JobInfoEntity> data, Context context) {
            super(data, context);
        }
    }

    /**
     * Puts the keyword under the "text" extra, the same key initViews reads back into keyword.
     */
    public static void launch(Activity activity, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("text", keyWord);
        ActivityNavigator.startActivityWithExtras(activity, ActivityRecruitmentSearchResult.class, bundle);
    }

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.ll_filter)
    LinearLayout llLocationDate;
    @BindView(R.id.v_half)
    View vHalf;
    @BindView(R.id.tv_location)
    TextView tvLocaltion;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Drives paging for the list: loadNextPage triggers it, and loadJobs re-enables, resets or
     * disables it depending on the result.
     */
    private LoadMoreHelper loadMoreHelper;
    private JobListAdapter jobAdapter;
    private GIFLoadingView loadingView;
    /**
     * One-based page of the request in flight or last made; any load that is not an UP load sets
     * it back to 1.
     */
    private int page;
    /**
     * Null until the first successful filter-key request in onClickFilter, then kept for the
     * activity's lifetime and shared with the popup's adapter.
     */
    private RecruitmentFilterKeyResponseEntity filterData;
    /**
     * Created on the first filter click that has filter data and reused afterwards, so tab
     * selections survive between openings.
     */
    FilterPopup filterPopup;
    private String keyword;
    /**
     * These filter ids stay null until the popup is first dismissed; loadJobs sends null as an
     * empty string.
     */
    private String experienceId;
    private String educationId;
    private String areaId;
    private String industryIds;
    private String jobTypeId;
    /**
     * Sent as-is until the first popup dismissal replaces it with the salary tab's value range.
     */
    private String salaryRange = "1-50";
    DalvoRoBroadcastManager broadcastManager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recruitment_search_result;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void loadData() {
        // The empty view's reload listener repeats the same first-page load, so an error state can
        // be retried from the empty view.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadJobs(RefreshMode.NORMAL, false));
        loadJobs(RefreshMode.NORMAL, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // A pull-down reload uses DOWN mode, which restarts at page 1 but, unlike NORMAL, keeps
        // the old rows when the result is empty.
        pullRefreshView.setOnRefreshListener(ptrBase -> loadJobs(RefreshMode.DOWN, false));
        loadMoreHelper.setLoadMoreListener(this::loadNextPage);

        tvLocaltion.setText("全国");
        keyword = getIntent().getStringExtra("text");

        // The visibility provider answers false for every position, so no divider is hidden and
        // each row gets a 5dp divider.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
        etKey.setText(keyword);
        etKey.setOnKeyListener(this);
        // Tapping the search box closes an open popup; that dismissal runs onDismiss and therefore
        // also reloads the list.
        etKey.setOnClickListener(v -> {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });
    }

    /**
     * Dismisses an open popup before finishing; the dismissal still runs onDismiss, which issues
     * one more search request.
     */
    public void onClickBack(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        finish();
    }

    /**
     * Tapping outside the popup closes it and passes -1 so all four filter arrows go back to the
     * unselected icon.
     */
    public void onClickBackground(View view) {
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                updateFilterIcons(-1);
            }
        }
    }

    /**
     * Opens the popup on the tab tied to the tapped header, fetching filter keys first if they are
     * not cached yet.
     */
    public void onClickFilter(View view) {
        int position;
        // A null view stands for the first tab; otherwise the header's first child carries its tab
        // index as a String tag, e.g. "2" opens the salary tab.
        if (view == null) {
            position = 0;
        } else {
            ViewGroup parent = (ViewGroup) view;
            position = Integer.parseInt((String) parent.getChildAt(0).getTag());
        }
        KeyboardUtils.hideSoftInput(ActivityRecruitmentSearchResult.this, etKey);
        // Without cached keys the request runs with a loading dialog and the popup is opened from
        // the callback, so this branch returns and the code below is not reached on the same
        // click.
        if (filterData == null) {
            swipeHelper.bindRequest(ApiClient.getInstance().createService(RecruitmentApiService.class)
                    .getFilterKey(), LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<RecruitmentFilterKeyResponseEntity>() {
                        @Override
                        protected void onData(RecruitmentFilterKeyResponseEntity data) {
                            super.onData(data);
                            filterData = data;
                            if (filterPopup == null) {
                                filterPopup = new FilterPopup(ActivityRecruitmentSearchResult.this, filterData);
                                filterPopup.setOnDismissListener(ActivityRecruitmentSearchResult.this);
                            }

                            // If the popup is already showing, only the tab switches; it is not
                            // shown a second time.
                            if (!filterPopup.isShowing()) {
                                filterPopup.showAsDropDown(llLocationDate, 0, 1);
                            }
                            filterPopup.selectTab(position);
                            updateFilterIcons(position);
                        }

                        @Override
                        protected void showToast(String errMsg) {
                            super.showToast(errMsg);
                        }
                    });
            return;
        }
        // Same steps as the callback above, run at once when the keys are already cached.
        if (filterData != null) {
            if (filterPopup == null) {
                filterPopup = new FilterPopup(this, filterData);
                filterPopup.setOnDismissListener(this);
            }

            if (!filterPopup.isShowing()) {
                filterPopup.showAsDropDown(llLocationDate, 0, 1);
            }

            filterPopup.selectTab(position);
            updateFilterIcons(position);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window does not outlive the
        // activity; this dismissal also runs onDismiss.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.header_activity_recruitment_search_result;
    }

    /**
     * Positions 0 to 3 map to location, industry, salary and more; the matching header gets the
     * orange arrow and the rest get black, so -1 turns all four black.
     */
    private void updateFilterIcons(int position) {
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (position == 0 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black), 0);
        tvIndustry.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (position == 1 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black), 0);
        tvSalary.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (position == 2 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black), 0);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (position == 3 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black), 0);
    }

    /**
     * Every dismissal copies all six filter values out of the popup's tabs and reloads page 1 with
     * a loading dialog, even when nothing changed.
     */
    @Override
    public void onDismiss() {
        areaId = filterPopup.pagerAdapter.getAreaId();
        industryIds = filterPopup.pagerAdapter.getIndustryIds();
        salaryRange = filterPopup.pagerAdapter.getSalaryRange();
        experienceId = filterPopup.pagerAdapter.getExperienceId();
        educationId = filterPopup.pagerAdapter.getEducationId();
        jobTypeId = filterPopup.pagerAdapter.getJobTypeId();
        loadJobs(RefreshMode.NORMAL, true);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            loadJobs(RefreshMode.NORMAL, true);
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {

    }

    /**
     * Drop-down holding a pager of four filter tabs; while it is shown, the overlay view is
     * visible and swipe-refresh on the list is turned off.
     */
    class FilterPopup extends PopupWindow {

        HackyViewPager viewPager;
        RecruitmentFilterKeyResponseEntity filterData;
        FilterPagerAdapter pagerAdapter;

        FilterPopup(Context context, RecruitmentFilterKeyResponseEntity filterData) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.filterData = filterData;
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_pager, null, false);
            setContentView(view);

            viewPager = (HackyViewPager) view.findViewById(R.id.hvp);
            viewPager.setBackgroundColor(0);
            viewPager.setLocked(true);
            // An offscreen limit of 4 keeps all four pages instantiated, so each tab view and its
            // selections stay alive while the user changes tabs.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(pagerAdapter = new FilterPagerAdapter(context));
        }

        class FilterPagerAdapter extends PagerAdapter {

            /**
             * All four tab views are built once with the same filter data and a tab index;
             * getCount and the getters below depend on these four fixed slots.
             */
            RecruitmentFilterView[] tabViews = new RecruitmentFilterView[4];

            public FilterPagerAdapter(Context context) {
                tabViews[0] = new RecruitmentFilterView(FilterPopup.this, context, 0, filterData);
                tabViews[1] = new RecruitmentFilterView(FilterPopup.this, context, 1, filterData);
                tabViews[2] = new RecruitmentFilterView(FilterPopup.this, context, 2, filterData);
                tabViews[3] = new RecruitmentFilterView(FilterPopup.this, context, 3, filterData);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view for the slot rather than inflating a new one, which is
                // what lets selections persist.
                container.addView(tabViews[position]);
                return tabViews[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return 4;
            }

            /**
             * Returns the id of the first selected item in the first group that has a selection,
             * or "" when none; e.g. group 2 with indexes [4] gives
             * areas.items.get(2).items.get(4).id.
             */
            String getAreaId() {
                SparseArray<List<Integer>> clickData = tabViews[0].getSelectedData();
                int key;
                List<Integer> indexs;
                for (int i = 0; i < clickData.size(); i++) {
                    key = clickData.keyAt(i);
                    indexs = clickData.get(key);
                    if (ListUtils.isNotEmpty(indexs)) {
                        return ActivityRecruitmentSearchResult.this.filterData.areas.items.get(key).items.get(indexs.get(0)).id;
                    }
                }
                return "";
            }

            /**
             * Joins every selected industry id across all groups with commas, in group-key then
             * index order; e.g. group 0 with [1, 3] and group 2 with [0] gives three ids separated
             * by two commas, and no selection gives "".
             */
            String getIndustryIds() {
                SparseArray<List<Integer>> clickData = tabViews[1].getSelectedData();
                int key;
                List<Integer> indexs;
                StringBuffer buffer = null;
                for (int i = 0; i < clickData.size(); i++) {
                    key = clickData.keyAt(i);
                    indexs = clickData.get(key);
                    if (ListUtils.isNotEmpty(indexs)) {
                        for (Integer index : indexs) {
                            if (buffer == null) {
                                buffer = new StringBuffer(ActivityRecruitmentSearchResult.this.filterData.industrys.items.get(key).items.get(index).id);
                            } else {
                                buffer.append(",");
                                buffer.append(ActivityRecruitmentSearchResult.this.filterData.industrys.items.get(key).items.get(index).id);
                            }
                        }
                    }
                }
                if (buffer == null) {
                    return "";
                }
                return buffer.toString();
            }

            /**
             * Salary comes from the third tab's value range rather than from selected indexes.
             */
            String getSalaryRange() {
                return tabViews[2].getValueRange();
            }

            /**
             * Scans the "more" tab's groups and returns the first selected item of the first
             * selected group whose name contains the given text, or "" if no such group has a
             * selection.
             */
            String getExperienceId() {
                SparseArray<List<Integer>> clickData = (tabViews[3].getSelectedData());
                int key;
                List<Integer> indexs;
                CityEntity item;
                for (int i = 0; i < clickData.size(); i++) {
                    key = clickData.keyAt(i);
                    indexs = clickData.get(key);
                    if (ListUtils.isNotEmpty(indexs)) {
                        item = ActivityRecruitmentSearchResult.this.filterData.more.items.get(key);
                        if (item.name.contains("经历")) {
                            return item.items.get(indexs.get(0)).id;
                        }
                    }
                }
                return "";
            }

            /**
             * Same scan as getExperienceId, matching a different group name.
             */
            String getEducationId() {
                SparseArray<List<Integer>> clickData = (tabViews[3].getSelectedData());
                int key;
                List<Integer> indexs;
                CityEntity item;
                for (int i = 0; i < clickData.size(); i++) {
                    key = clickData.keyAt(i);
                    indexs = clickData.get(key);
                    if (ListUtils.isNotEmpty(indexs)) {
                        item = ActivityRecruitmentSearchResult.this.filterData.more.items.get(key);
                        if (item.name.contains("学历")) {
                            return item.items.get(indexs.get(0)).id;
                        }
                    }
                }
                return "";
            }

            /**
             * Same scan again, for a third group name in the "more" tab.
             */
            String getJobTypeId() {
                SparseArray<List<Integer>> clickData = (tabViews[3].getSelectedData());
                int key;
                List<Integer> indexs;
                CityEntity item;
                for (int i = 0; i < clickData.size(); i++) {
                    key = clickData.keyAt(i);
                    indexs = clickData.get(key);
                    if (ListUtils.isNotEmpty(indexs)) {
                        item = ActivityRecruitmentSearchResult.this.filterData.more.items.get(key);
                        if (item.name.contains("类型")) {
                            return item.items.get(indexs.get(0)).id;
                        }
                    }
                }
                return "";
            }

        }

        /**
         * Switches pages without animation, then posts the broadcast of the tab index so it is
         * sent after the page change has been processed.
         */
        void selectTab(int index) {
            viewPager.setCurrentItem(index, false);
            viewPager.post(() -> {
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", index);
            });
        }

        /**
         * Restoring the overlay and swipe state here means every dismissal path, including outside
         * taps and onDestroy, undoes what showAsDropDown set.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeHelper.setSwipeEnabled(true);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeHelper.setSwipeEnabled(false);
        }
    }

    /**
     * Central fetch for the list: mode selects first page versus next page and how an empty result
     * is handled, and isShowDialog selects a blocking loading dialog over the normal indicator.
     */
    private void loadJobs(RefreshMode mode, boolean isShowDialog) {
        // NORMAL and DOWN both restart paging from page 1 and clear the "no more" state; only UP
        // keeps the page that loadNextPage just advanced.
        if (mode != RefreshMode.UP) {
            page = 1;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        // Null fields are sent as empty strings; salaryRange is not checked because it starts at
        // "1-50" and is only replaced from the salary tab.
        String keyword = this.keyword == null ? "" : this.keyword;
        String experId = this.experienceId == null ? "" : experienceId;
        String eduId = this.educationId == null ? "" : educationId;
        String indusId = this.industryIds == null ? "" : industryIds;
        String typeId = this.jobTypeId == null ? "" : jobTypeId;
        String areaId = this.areaId == null ? "" : this.areaId;
        // Requests 20 jobs per page for the current page number.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(RecruitmentApiService.class)
                        .searchJobs(keyword, experId, eduId, salaryRange, indusId, typeId, areaId, page, 20),
                isShowDialog ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {
                    @Override
                    protected void onData(PageResult<JobInfoEntity> entity) {
                        super.onData(entity);
                        stopLoading();
                        // The adapter is created on the first successful response, so the list has
                        // no adapter until a request succeeds.
                        if (jobAdapter == null) {
                            jobAdapter = new JobListAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(jobAdapter);
                        }

                        if (ListUtils.isNotEmpty(entity.content)) {
                            if (ListUtils.isNotEmpty(entity.content)) {
                                loadMoreHelper.enableLoadMore();
                                // Page 1 loads replace the rows; UP loads append, e.g. page 2 adds
                                // up to 20 more rows under the first 20.
                                if (mode != RefreshMode.UP) {
                                    jobAdapter.replaceAll(entity.content);
                                } else {
                                    jobAdapter.addAll(entity.content);
                                }
                            }
                        } else {
                            // An empty result clears the rows only in NORMAL mode, and in every
                            // mode it turns off further paging.
                            if (mode == RefreshMode.NORMAL) {
                                jobAdapter.replaceAll(null);
                            }
                            loadMoreHelper.disableLoadMore();
                        }

                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String errMsg) {
                        super.showToast(errMsg);
                        stopLoading();
                        // A failed UP load rolls back the increment from loadNextPage, e.g. page 3
                        // goes back to 2, so the next scroll asks for page 3 again.
                        if (mode == RefreshMode.UP) {
                            page--;
                        }
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Advances the page before loading so loadJobs requests the next page; the failure path in
     * loadJobs undoes this.
     */
    private void loadNextPage() {
        page++;
        loadJobs(RefreshMode.UP, false);
    }

    /**
     * Ends both the load-more indicator and the pull-refresh animation, whichever is running, so
     * the success and failure paths can share it.
     */
    private void stopLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
}
