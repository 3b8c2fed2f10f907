/*
 * Lists jobs in two tabs: hot jobs (TYPE_NORMAL) and high-salary jobs (TYPE_SALARY), paged from
 * RecruitmentApiService.getIndex(page, type). The first response is kept whole in data, whose
 * dataType marks the tab on show. Each later page is merged by addJobs into that tab's list, and
 * updateAdapter pushes the shown tab's list to the adapter. loadJobs serves initial load,
 * pull-down refresh and load-more, told apart by RefreshMode, and keeps a separate page counter
 * per tab. A scroll listener fades the search bar in as the header scrolls away, and a broadcast
 * can switch tabs.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.listener.OnLoadStateListener;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.activity.mine.ActivityMine;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.recruitment.HeaderRecruitment;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentJobAdapter;
import com.galvinia.mobileen.ui.adapter.recruitment.VHRecruitment;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘
 */
public class RecruitmentFragment extends BaseFragment implements OnLoadStateListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_jobs)
    TextView tvJob;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.v_jobs)
    View vJob;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeaderView;
    /**
     * Header row above the list; it receives the whole response through setData and is told of tab
     * changes.
     */
    HeaderRecruitment header;


    private GIFLoadingView loadingView;
    /**
     * One-based page counters, one per tab; loadMore increments before requesting and a failed
     * load-more decrements again.
     */
    private int hotJobsPage;
    private int highSalaryPage;
    /**
     * Null until the first successful response; addJobs, updateAdapter, loadMore and the tab
     * clicks read it without a null check, so they depend on that first load having succeeded.
     */
    private RecruitmentResponseEntity data;
    private RecruitmentScrollListener scrollListener;


    private JobAdapter jobAdapter;            // jobs adapter
    private LoadMoreHelper listHelper;


    /**
     * The tab is read from data.dataType, defaulting to hot jobs before the first load. Modes
     * other than UP reset that tab's page to 1 and its load-more state, while UP requests the
     * already incremented page. forceRequest only chooses the LOADING indicator over the normal
     * one.
     */
    private void loadJobs(final RefreshMode mode, boolean forceRequest) {
        final String type = data == null ? RecruitmentResponseEntity.TYPE_NORMAL : data.dataType;
        int page = 1;
        switch (type) {
            case RecruitmentResponseEntity.TYPE_NORMAL:
                if (mode != RefreshMode.UP) {
                    hotJobsPage = 1;
                    listHelper.resetLoadMore();
                    loadingView.setNeedDisplayNoMoreTip(true);
                }
                page = hotJobsPage;
                break;

            case RecruitmentResponseEntity.TYPE_SALARY:
                if (mode != RefreshMode.UP) {
                    highSalaryPage = 1;
                    listHelper.resetLoadMore();
                    loadingView.setNeedDisplayNoMoreTip(true);
                }
                page = highSalaryPage;
                break;
        }

        delegate.bindRequest(
                ApiClient.getSecondaryInstance()
                        .createService(RecruitmentApiService.class)
                        .getIndex(page, type),
                forceRequest ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver() {
                    // The first response becomes data and forces the hot-jobs tab with both
                    // counters at 1. Later responses are merged into the list of the tab they were
                    // requested for.
                    protected void handleEntity(RecruitmentResponseEntity entity) {
                        super.onData(entity);
                        finishRefresh();
                        if (jobAdapter == null) {
                            jobAdapter = new JobAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(jobAdapter);
                        }
                        if (data == null) {
                            data = entity;
                            data.dataType = RecruitmentResponseEntity.TYPE_NORMAL;

                            listHelper.enableLoadMore();
                            highSalaryPage = 1;
                            hotJobsPage = 1;
                        } else {
                            List<JobInfoEntity> jobInfoEntities = null;
                            // The list is picked by the type the request was sent with, not by
                            // dataType when the response arrives.
                            String shownType = data.dataType;
                            // addJobs writes to the list named by data.dataType, so it is set to
                            // the request's type here and restored below. A hot-jobs page that
                            // arrives after the user switched tabs therefore still lands in
                            // hotJobs.
                            data.dataType = type;
                            if (ListUtils.isNotEmpty(entity)) {
                                if (type.equals(RecruitmentResponseEntity.TYPE_NORMAL)) {
                                    jobInfoEntities = entity.hotJobs;
                                } else {
                                    jobInfoEntities = entity.highSalaryJobs;
                                }
                            }
                            if (ListUtils.isNotEmpty(jobInfoEntities)) {
                                listHelper.enableLoadMore();
                                // Page results replace the list except on load-more, which
                                // appends; e.g. a second hot-jobs page of 10 after 10 leaves 20.
                                addJobs(jobInfoEntities, mode == RefreshMode.UP ? false : true);
                            } else {
                                // An empty page stops load-more. Only a NORMAL load also empties
                                // the stored list, while an empty pull-down refresh keeps the old
                                // rows.
                                listHelper.disableLoadMore();
                                if (mode == RefreshMode.NORMAL)
                                    addJobs(new ArrayList(), true);
                            }
                            data.dataType = shownType;
                        }
                        // Shows the list of the tab that is current now, which may differ from the
                        // one just loaded.
                        updateAdapter();
                        delegate.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String amsg) {
                        super.showToast(amsg);
                        finishRefresh();
                        // Undoing the increment makes the next load-more ask for the same page;
                        // e.g. a failed page 3 sets hotJobsPage back to 2.
                        if (mode == RefreshMode.UP) {
                            if (RecruitmentResponseEntity.TYPE_NORMAL.equals(type)) hotJobsPage--;
                            else if (RecruitmentResponseEntity.TYPE_SALARY.equals(type)) highSalaryPage--;
                        }
                        delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);

                    }

                    @Override
                    protected void onData(Object value) {
                        handleEntity((RecruitmentResponseEntity) value);
                    }
                });

    }

    /**
     * Creates the tab's list on first use; with replace it clears it first. An unknown dataType
     * leaves everything unchanged.
     */
    private void addJobs(List<JobInfoEntity> jobs, boolean replace) {
        List<JobInfoEntity> infoEntities = null;
        switch (data.dataType) {
            case RecruitmentResponseEntity.TYPE_NORMAL:
                if (data.hotJobs == null) data.hotJobs = new ArrayList<>();
                if (replace) data.hotJobs.clear();
                infoEntities = data.hotJobs;
                break;
            case RecruitmentResponseEntity.TYPE_SALARY:
                if (data.highSalaryJobs == null) data.highSalaryJobs = new ArrayList<>();
                if (replace) data.highSalaryJobs.clear();
                infoEntities = data.highSalaryJobs;
                break;
        }
        if (infoEntities == null) return;

        infoEntities.addAll(jobs);
    }

    /**
     * Stops whichever of the load-more and pull-refresh indicators is running, so one call serves
     * both modes.
     */
    private void finishRefresh() {
        if (listHelper.isLoading()) {
            listHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing())
            pullRefreshView.onRefreshComplete();
    }

    private void updateAdapter() {
        updateTabs();
        header.setData(data);
        switch (data.dataType) {
            case RecruitmentResponseEntity.TYPE_NORMAL:
                jobAdapter.replaceAll(data.hotJobs);
                break;
            case RecruitmentResponseEntity.TYPE_SALARY:
                jobAdapter.replaceAll(data.highSalaryJobs);
                break;
        }
    }

    private void updateTabs() {
        // tvCompany and vCompany mark the TYPE_NORMAL tab; tvJob and vJob mark TYPE_SALARY.
        boolean hotJobsTabSelected = RecruitmentResponseEntity.TYPE_NORMAL.equals(data.dataType);
        tvCompany.setTextColor(hotJobsTabSelected ? Color.BLACK : Color.DKGRAY);
        vCompany.setVisibility(hotJobsTabSelected ? View.VISIBLE : View.INVISIBLE);
        tvJob.setTextColor(!hotJobsTabSelected ? Color.BLACK : Color.DKGRAY);
        vJob.setVisibility(!hotJobsTabSelected ? View.VISIBLE : View.INVISIBLE);
    }

    // -------------------------------------------- override method ------------------------------------------

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recruitment;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        delegate.showLoading();
        // Retrying from the error view repeats the initial NORMAL load.
        delegate.getEmptyView().setReloadListener(() -> {
            loadJobs(RefreshMode.NORMAL, false);
        });
        loadJobs(RefreshMode.NORMAL, false);
    }


    @Override
    public void initViews() {
        super.initViews();


        listHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());

        loadingView.setNeedDisplayNoMoreTip(true);
        listHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pull-down reloads the current tab from page 1 in DOWN mode.
        pullRefreshView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) pullToRefreshBase -> loadJobs(RefreshMode.DOWN, false));
        listHelper.setLoadMoreListener(() -> loadMore());

        // 第一项之前不画分割线
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (i, view) -> i == 0)
                .build());


        header = new HeaderRecruitment(getContext());

        pullRefreshView.refreshableView.setHeaderView(header.getRootView());
        // Kept in a field so the tab clicks can reset its scroll offset.
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener = new RecruitmentScrollListener());
        // This action string must match the case in onReceiveDalvoRoBroadcast.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.recruitment.ACTION_TAB_SELECTED");
    }

    /**
     * Advances only the current tab's counter, then requests that page in UP mode.
     */
    void loadMore() {
        switch (data.dataType) {
            case RecruitmentResponseEntity.TYPE_NORMAL:
                hotJobsPage++;
                break;
            case RecruitmentResponseEntity.TYPE_SALARY:
                highSalaryPage++;
                break;
        }
        loadJobs(RefreshMode.UP, false);
    }


    @OnClick(R.id.tv_company)
    public void onClickCompany(View view) {
        // dataType changes at once so the header updates immediately. The list swap is posted to
        // the RecyclerView to run after the current message, and it shows only the hot jobs
        // already stored, without fetching.
        data.dataType = RecruitmentResponseEntity.TYPE_NORMAL;
        header.updateTabs();
        pullRefreshView.refreshableView.getRecyclerView().post(() -> {
            pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
            scrollListener.resetScroll();
            jobAdapter.replaceAll(data.hotJobs);
            listHelper.enableLoadMore();
            updateTabs();
        });

    }

    @OnClick(R.id.tv_jobs)
    public void onClickJobs(View view) {
        data.dataType = RecruitmentResponseEntity.TYPE_SALARY;
        header.updateTabs();
        pullRefreshView.refreshableView.getRecyclerView().post(() -> {
            pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
            scrollListener.resetScroll();
            jobAdapter.replaceAll(data.highSalaryJobs);
            listHelper.enableLoadMore();
            updateTabs();
            // High-salary jobs are fetched, with the loading indicator forced, only while that tab
            // has no stored jobs, e.g. on its first visit.
            if(!ListUtils.isNotEmpty(data.highSalaryJobs)) {
                loadJobs(RefreshMode.NORMAL, true);
            }
        });


    }

    @OnClick(R.id.iv_title_mi)
    public void onClickMine(View view) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.rl_search)
    public void onClickSearch(View view) {
        // Taps are ignored until the search bar is fully faded in.
        if (rlSearch.getAlpha() < 1f) return;
        Bundle bundle = new Bundle();
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityRecruitmentSearch.class, bundle);
    }


    // --------------------------------------------inner class----------------------------------------------

    class RecruitmentScrollListener extends RecyclerView.OnScrollListener {
        private int scrollOffset = 0;

        void updateSearchAlpha() {
            // Fades the search bar in over a range of twice the search-card height, starting once
            // the view pager has scrolled past. With a pager of 300 and a card of 50, an offset of
            // 350 gives alpha 0.5 for the search bar and 0.5 for the title image. Past 400 both
            // are fixed at 1 and 0.
            float offset = scrollOffset - header.getViewPagerHeight();


            float alpha = offset / ((float) header.getSearchCardHeight() * 2);
            if (alpha > 1 && offset > header.getSearchCardHeight() * 2) {
                if (rlSearch.getAlpha() < 1) ViewCompat.setAlpha(rlSearch, 1);
                if (ivTitle.getAlpha() > 0) ViewCompat.setAlpha(ivTitle, 0);
            } else {
                ViewCompat.setAlpha(rlSearch, alpha);
                ViewCompat.setAlpha(ivTitle, 1 - alpha);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrollOffset is the sum of every dy since the last reset, so it tracks total
            // vertical scroll rather than reading the list's position.
            scrollOffset += dy;
            updateSearchAlpha();
            updateTitleBarVisibility();

        }

        void updateTitleBarVisibility() {
            // The title bar appears only once the scroll passes the header's full height;
            // visibility is set only when it changes.
            boolean shouldBeVisible = scrollOffset > header.getHeaderHeight();
            boolean visible = llTitleBar.getVisibility() == View.VISIBLE;
            if (shouldBeVisible == visible) return;
            llTitleBar.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
        }

        void resetScroll() {
            // Called after a tab switch scrolls to the top, so the summed offset matches the list
            // again.
            scrollOffset = 0;
            updateSearchAlpha();
            updateTitleBarVisibility();
        }
    }

    /**
     * Job rows use the shared recruitment layout, but each bound row hides tvType with INVISIBLE,
     * keeping its space.
     */
    class JobAdapter extends RecruitmentJobAdapter {


        public JobAdapter(List<JobInfoEntity> data, Context context) {
            super(data, context);
        }


        @Override
        protected ItemViewHolder createItemHolder() {
            return new VHRecruitment(inflater.inflate(R.layout.item_recruitment_job, null), context) {
                @Override
                public void bindData() {
                    super.bindData();
                    tvType.setVisibility(View.INVISIBLE);
                }
            };
        }
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.recruitment.ACTION_TAB_SELECTED":
                // An index of "0" selects the hot-jobs tab, and any other value, or no extra,
                // selects the high-salary tab.
                String index = intent.getStringExtra("index");
                if ("0".equals(index))
                    onClickCompany(null);
                else
                    onClickJobs(null);
                break;
        }
    }


    @Override
    public int getToolbarLayoutId() {
        return R.layout.toolbar_recruitment_fragment;
    }

    @Override
    public void onLoadStart() {
        // Shown while a load reports that it has started.
        delegate.showLoading();
    }

    @Override
    public void onLoadEnd() {
        // Removed again when that load reports that it has ended.
        delegate.removeEmptyView();
    }
}
