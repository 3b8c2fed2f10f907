/*
 * Shows one company's recruitment page with two tabs. The detail tab is built from a single
 * company-detail request, and the jobs tab is filled page by page from one of two job endpoints;
 * both feed the same RecruitmentAdapter under a HeaderCompanyDetail header. initViews must run
 * before loadData, because the loaders use the loadMoreHelper, loadingView and headerView it
 * creates. The detail entity's dataType and jobType decide which loader pull-to-refresh,
 * load-more, tab clicks and local broadcasts call, while its selectedDepartmentId is read by
 * loadJobsNormal. Each successful detail or job page ends in updateItems, which rebuilds or
 * extends the adapter list, while HeaderScrollListener fades the title bar as the list scrolls.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.entity.recruitment.CompanyDepartment;
import com.galvinia.mobileen.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.recruitment.HeaderCompanyDetail;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab clicks from the header arrive through CompanyDetailListener; job-type and department changes
 * arrive as local broadcasts, which are handled only between onResume and onPause.
 */
public class ActivityCompanyDetail extends BaseActivity implements HeaderCompanyDetail.CompanyDetailListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    private RecruitmentAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.rl_jobs)
    RelativeLayout rlJobs;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.v_jobs)
    View vJobs;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    View statusBarView;
    HeaderCompanyDetail headerView;
    /**
     * Current 1-based page of the normal job list. Any non-UP load sets it to 1, loadNextPage
     * raises it before requesting, and it drops by one when a load-more page comes back empty or
     * fails.
     */
    int jobPage;
    /**
     * Page counter for loadJobsBaopo, kept apart from jobPage but moved by the same rules.
     */
    int baopoPage;
    /**
     * Holds one of four R.mipmap resource ids, picked once in initViews and copied into
     * detail.bgRandom on every detail response, so refreshes keep the same image.
     */
    private int defaultImageIndex;

    /**
     * Detail-tab rows, rebuilt from scratch on each detail-tab updateItems call.
     */
    List<RecruitmentAdapter.RecruitmentItem> companyItems;
    /**
     * Jobs-tab rows for whichever job type was last loaded. They are kept across tab switches so
     * the jobs tab can be shown again without a request, and any non-UP job load discards them.
     */
    List<RecruitmentAdapter.RecruitmentItem> baopoItems;

    HeaderScrollListener scrollListener;

    /**
     * Ends whichever of load-more or pull-to-refresh is running. Every response and error handler
     * calls it first, so the spinner stops whatever the outcome.
     */
    private void stopLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Null until the first detail response arrives; the same callback then creates adapter, so a
     * non-null detail means adapter exists. A refresh replaces it with the new response, taking
     * its dataType, jobType and departments from the server.
     */
    RecruitmentCompanyDetailResponseEntity detail;

    DalvoRoBroadcastManager broadcastManager;

    /**
     * Packs the company id and source as extras; each loader later reads them back from getIntent,
     * and companyDepartment uses only the id.
     */
    public static void start(Activity context, String id, String source) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("source", source);
        ActivityNavigator.startActivityWithExtras(context, ActivityCompanyDetail.class, extras);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_company_detail;
    }

    /**
     * Without a standard toolbar, the title bar is the bound rl_header_view, which initViews sizes
     * and HeaderScrollListener fades.
     */
    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * The empty view's reload listener repeats the same NORMAL detail load, so after a failure
     * marks it ERROR, a retry goes through the same path as the first load.
     */
    @Override
    public void loadData() {
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadDetail(RefreshMode.NORMAL, false));
        loadDetail(RefreshMode.NORMAL, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // Must be built before the listeners below and before any loader runs, since stopLoading
        // and every loader use it.
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);


        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Both callbacks route through detail.dataType and detail.jobType, so the gesture reloads
        // whichever tab and job type is showing.
        pullRefreshView.setOnRefreshListener(refreshView -> refreshTab());
        loadMoreHelper.setLoadMoreListener(() -> loadNextPage());

        // The visibility provider returns false for every position, so no divider is hidden and
        // each row gets an 8dp white gap.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());

        headerView = new HeaderCompanyDetail(this);
        pullRefreshView.refreshableView.setHeaderView(headerView.getRootView());

        // Extends the header under the status bar. For example, with a 168px toolbar and a 72px
        // status bar, the header is 240px tall with 72px of top padding, so its content starts
        // below the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            swipeHelper.setStatusBarColor(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);


            // Moves the floating nav button down by the same status-bar height. At density 3, 7dp
            // is 21px, so a 72px bar gives a 93px top margin.
            CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();
            layoutParams1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(layoutParams1);
        }
        // Only on API 21 and 22 is a status-bar-sized overlay added to fl_header_view; it starts
        // fully transparent and HeaderScrollListener fades it in together with the header.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0);
            FrameLayout fl = (FrameLayout) findViewById(R.id.fl_header_view);
            fl.addView(statusBarView);
        }


        // Kept in a field so the tab click handlers can call reset after jumping back to the top.
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener = new HeaderScrollListener());

        // Math.random() is in [0,1), so the product truncates to 0..99 and the modulo gives 0..3.
        // Every case is therefore covered. For example, 0.57 gives 57, which gives 1 and picks
        // default_1.
        int i = (int) (Math.random() * 100) % 4;
        switch (i) {
            case 0:
                defaultImageIndex = R.mipmap.ic_company_detail_default_0;
                break;
            case 1:
                defaultImageIndex = R.mipmap.ic_company_detail_default_1;
                break;
            case 2:
                defaultImageIndex = R.mipmap.ic_company_detail_default_2;
                break;
            case 3:
                defaultImageIndex = R.mipmap.ic_company_detail_default_3;
                break;
        }
    }

    @Override
    public void onLoginCancelled() {

    }

    /**
     * Starts login only when the user is not already logged in; otherwise it does nothing.
     */
    public void getDeviceInfo() {
        boolean loggedIn = swipeHelper.isLoggedIn();
        if (!loggedIn) {
            swipeHelper.startLogin();
        }
    }

    /**
     * Copies the new login state into detail and redraws every row so login-dependent items
     * update. This is skipped before the first detail response.
     */
    @Override
    public void onLoggedIn() {
        if (detail != null) {
            detail.login = swipeHelper.isLoggedIn();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the company detail. needToast picks the LOADING transformer type over NORMAL. On
     * success the whole list is rebuilt for the tab named by the response's dataType.
     */
    private void loadDetail(final RefreshMode refreshMode, boolean needToast) {
        swipeHelper.bindRequest(
                ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class)
                        .companyDetail(getIntent().getStringExtra("id"), getIntent().getStringExtra("source")),
                needToast ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<RecruitmentCompanyDetailResponseEntity>() {
                    @Override
                    protected void onData(RecruitmentCompanyDetailResponseEntity detailResponseEntity) {
                        super.onData(detailResponseEntity);

                        stopLoading();

                        detail = detailResponseEntity;
                        detail.login = swipeHelper.isLoggedIn();
                        detail.bgRandom = defaultImageIndex;
                        // The adapter is created lazily on the first successful response and
                        // reused by later refreshes.
                        if (adapter == null) {
                            adapter = new RecruitmentAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        updateItems(refreshMode, null);
                        headerView.setData(detail);

                        // Paging only exists for the jobs tab, so the detail tab turns load-more
                        // and its no-more tip off.
                        if (detail.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
                            loadingView.setNeedDisplayNoMoreTip(false);
                            loadMoreHelper.disableLoadMore();
                        } else {
                            loadingView.setNeedDisplayNoMoreTip(true);
                            loadMoreHelper.enableLoadMore();
                        }


                        // Only a NORMAL load, meaning the first load or an empty-view retry, has
                        // an empty view covering the content to remove.
                        if (refreshMode == RefreshMode.NORMAL) {
                            swipeHelper.removeEmptyView();
                        }
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);

                        stopLoading();

                        // Marking the empty view ERROR exposes the reload listener set in
                        // loadData.
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Fetches the company's departments and runs callback only on success, so no job request
     * follows a failed fetch.
     */
    private void loadDepartments(Runnable callback) {
        swipeHelper.bindRequest(
                ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class)
                        .companyDepartment(getIntent().getStringExtra("id")), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<CompanyDepartment>() {
                    @Override
                    protected void onResponse(Response<CompanyDepartment> cResp) {
                        super.onResponse(cResp);

                        // If the response list is null, departments stays null and the next
                        // jobs-tab click fetches again. An empty list is stored, so later clicks
                        // go straight to the job request.
                        detail.departments = cResp.list;
                        callback.run();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);

                        // On failure the page falls back to the detail tab, and the tab bar and
                        // header are updated to match.
                        detail.dataType = RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
                        updateTabs();
                        headerView.updateTabs(detail.dataType);
                    }
                });
    }

    /**
     * Loads one page of normal jobs for the selected department. NORMAL and DOWN restart at page 1
     * and re-arm load-more, while UP uses the page loadNextPage has already raised.
     */
    private void loadJobsNormal(final RefreshMode refreshMode, boolean needToast) {
        if (refreshMode != RefreshMode.UP) {
            jobPage = 1;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        // Each request asks for 20 items of jobPage, filtered by detail.selectedDepartmentId.
        swipeHelper.bindRequest(
                ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class)
                        .companyJobNormal(getIntent().getStringExtra("id"), getIntent().getStringExtra("source"), detail.selectedDepartmentId, jobPage, 20),
                needToast ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {
                    @Override
                    protected void onData(PageResult<JobInfoEntity> pageResult) {
                        super.onData(pageResult);

                        stopLoading();


                        // Pages are fixed at 20 items. A page with items is appended and load-more
                        // stays on. After an empty page the counter goes back one page, load-more
                        // stops, and the list is rebuilt unless the page came from load-more.
                        if (ListUtils.isNotEmpty(pageResult.content)) {
                            loadMoreHelper.enableLoadMore();
                            updateItems(refreshMode, pageResult.content);
                        } else {
                            if (refreshMode != RefreshMode.UP) {
                                loadingView.setNeedDisplayNoMoreTip(false);
                                updateItems(refreshMode, pageResult.content);
                            }
                            // For example, if load-more raised jobPage from 2 to 3 and page 3 is
                            // empty, jobPage returns to 2 and load-more turns off. After an empty
                            // first page it drops to 0 until the next non-UP load sets it to 1.
                            jobPage--;
                            loadMoreHelper.disableLoadMore();
                        }
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);

                        stopLoading();

                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                        // Undoing the increment on a failed load-more means the next attempt asks
                        // for the same page again: after a failure at page 3, jobPage is 2 and the
                        // next try requests 3.
                        if(refreshMode == RefreshMode.UP){
                            jobPage--;
                        }
                    }
                });
    }

    /**
     * Same paging flow as loadJobsNormal for the other job type, using baopoPage. This request
     * sends no department id.
     */
    private void loadJobsBaopo(final RefreshMode refreshMode, boolean needToast) {
        if (refreshMode != RefreshMode.UP) {
            baopoPage = 1;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        swipeHelper.bindRequest(
                ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class)
                        .companyJobBaopo(getIntent().getStringExtra("id"), getIntent().getStringExtra("source"), baopoPage, 20),
                needToast ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {
                    @Override
                    protected void onData(PageResult<JobInfoEntity> pageResult) {
                        super.onData(pageResult);

                        stopLoading();

                        if (ListUtils.isNotEmpty(pageResult.content)) {
                            loadMoreHelper.enableLoadMore();
                            updateItems(refreshMode, pageResult.content);
                        } else {
                            if (refreshMode != RefreshMode.UP) {
                                loadingView.setNeedDisplayNoMoreTip(false);
                                updateItems(refreshMode, pageResult.content);
                            }
                            baopoPage--;
                            loadMoreHelper.disableLoadMore();
                        }
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);


                        stopLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                        if(refreshMode == RefreshMode.UP){
                            baopoPage--;
                        }
                    }
                });
    }

    /**
     * Both the floating nav button and the title-bar back button close the screen.
     */
    @OnClick({R.id.btn_nav, R.id.btn_back})
    public void onClickFinish(View view) {
        finish();
    }

    /**
     * Switches to the detail tab without a request, redrawing the rows from the current detail.
     */
    @Override
    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        if (detail == null) {
            return;
        }
        detail.dataType = RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
        updateTabs();

        // The scroll reset, header update and list rebuild are posted so they run after the
        // current click handling returns.
        pullRefreshView.post(() -> {
            pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
            // scrollToPosition jumps instead of scrolling, so the summed dy no longer matches the
            // position. Zeroing it makes the header transparent again and shows the nav button.
            scrollListener.reset();

            headerView.updateTabs(detail.dataType);

            loadingView.setNeedDisplayNoMoreTip(false);
            loadMoreHelper.disableLoadMore();
            // In the detail branch updateItems ignores the mode and jobs, so this rebuilds the
            // detail rows from detail.
            updateItems(RefreshMode.UP, null);
        });

    }

    /**
     * Switches to the jobs tab, reusing cached rows when it can and otherwise loading departments
     * if needed and then page 1 of the current job type.
     */
    @Override
    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view) {
        if (detail == null) {
            return;
        }
        detail.dataType = RecruitmentCompanyDetailResponseEntity.DATA_JOBS;
        updateTabs();

        pullRefreshView.post(() -> {
            pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
            scrollListener.reset();

            loadingView.setNeedDisplayNoMoreTip(true);
            loadMoreHelper.enableLoadMore();
            headerView.updateTabs(detail.dataType);

            // Once the departments are known and jobs are cached, nothing is fetched and the
            // current list is shown again. Otherwise the jobs are reloaded from page 1.
            if (ListUtils.isNotEmpty(detail.departments) && ListUtils.isNotEmpty(baopoItems)) {
                // An UP update with null jobs keeps baopoItems as it is, so the cached list is
                // shown again unchanged.
                updateItems(RefreshMode.UP, null);
            } else {
                // Departments are fetched first only while still null. A failed fetch leaves them
                // null, so the next click tries again.
                if (detail.departments == null) {
                    loadDepartments(() -> {
                        if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                            loadJobsNormal(RefreshMode.NORMAL, true);
                        } else {
                            loadJobsBaopo(RefreshMode.NORMAL, true);
                        }
                    });
                } else {
                    if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                        loadJobsNormal(RefreshMode.NORMAL, true);
                    } else {
                        loadJobsBaopo(RefreshMode.NORMAL, true);
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads the detail on the detail tab; on the jobs tab it reloads page 1 of
     * the current job type.
     */
    private void refreshTab() {
        if (detail.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            loadDetail(RefreshMode.DOWN, false);
        } else {
            if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                loadJobsNormal(RefreshMode.DOWN, false);
            } else {
                loadJobsBaopo(RefreshMode.DOWN, false);
            }
        }
    }

    /**
     * The job page counter is raised before the request; the loaders lower it again on an empty
     * page or a failure.
     */
    private void loadNextPage() {
        if (detail.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            loadDetail(RefreshMode.UP, false);
        } else {
            if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                ++jobPage;
                loadJobsNormal(RefreshMode.UP, false);
            } else {
                ++baopoPage;
                loadJobsBaopo(RefreshMode.UP, false);
            }
        }
    }

    /**
     * Builds the adapter rows for the current tab. The detail tab is always rebuilt whole. The
     * jobs tab is rebuilt by NORMAL and DOWN loads and appended to by UP loads.
     */
    void updateItems(RefreshMode refreshMode, List<JobInfoEntity> jobs) {
        if (detail.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            companyItems = new ArrayList<>();
            // A single type-5 item is added when the company has a non-empty intro, website or
            // companyTags; the later checks add one type each when their list is non-empty.
            if (ListUtils.isNotEmpty(detail.company)) {

                if (ListUtils.isNotEmpty(detail.company.intro)) {
                    companyItems.add(new RecruitmentAdapter.RecruitmentItem(5, detail, null));
                } else if (ListUtils.isNotEmpty(detail.company.website)) {
                    companyItems.add(new RecruitmentAdapter.RecruitmentItem(5, detail, null));
                } else if (ListUtils.isNotEmpty(detail.companyTags)) {
                    companyItems.add(new RecruitmentAdapter.RecruitmentItem(5, detail, null));
                } else if (ListUtils.isNotEmpty(detail.company.intro)) {
                    companyItems.add(new RecruitmentAdapter.RecruitmentItem(5, detail, null));
                }
            }

            if (ListUtils.isNotEmpty(detail.companyImages)) {
                companyItems.add(new RecruitmentAdapter.RecruitmentItem(6, detail, null));
            }

            if (ListUtils.isNotEmpty(detail.companyCourses)) {
                companyItems.add(new RecruitmentAdapter.RecruitmentItem(7, detail, null));
            }

            if (ListUtils.isNotEmpty(detail.companyManagers)) {
                companyItems.add(new RecruitmentAdapter.RecruitmentItem(8, detail, null));
            }


            if (ListUtils.isNotEmpty(detail.companyLinkman)) {
                companyItems.add(new RecruitmentAdapter.RecruitmentItem(9, detail, null));
            }

            if (ListUtils.isNotEmpty(detail.companyAddresses)) {
                companyItems.add(new RecruitmentAdapter.RecruitmentItem(10, detail, null));
            }

            adapter.replaceAll(companyItems);
        } else {
            // Non-UP loads drop the cached rows, so a refresh or a job-type or department change
            // starts from a new list.
            if (refreshMode != RefreshMode.UP) {
                baopoItems = null;
            }
            if (baopoItems == null) {
                baopoItems = new ArrayList<>();

                // A null baopoJobCount counts as not "0", so the type-4 header row is added in
                // that case too.
                if (!"0".equals(detail.baopoJobCount)) {
                    LogUtil.logString("添加爆破类型");
                    baopoItems.add(new RecruitmentAdapter.RecruitmentItem(4, detail, null));
                } else if (ListUtils.isNotEmpty(detail.departments)) {
                    LogUtil.logString("添加部门");
                    baopoItems.add(new RecruitmentAdapter.RecruitmentItem(4, detail, null));
                }

            }


            // Each job becomes one type-3 row after the header. For example, a NORMAL page of 20
            // gives [4, 3×20], and a following UP page of 20 gives [4, 3×40].
            for (int i = 0; jobs != null && i < jobs.size(); i++) {
                baopoItems.add(new RecruitmentAdapter.RecruitmentItem(3, detail, jobs.get(i)));
            }

            // The type-11 item marks an empty list. It is added only on a NORMAL load without
            // jobs.
            if (refreshMode == RefreshMode.NORMAL && ListUtils.isEmpty(jobs)) {
                baopoItems.add(new RecruitmentAdapter.RecruitmentItem(11, null, null));
            }
            adapter.replaceAll(baopoItems);
        }

    }

    /**
     * The selected tab gets black text and a visible underline; the other gets dark grey text and
     * a hidden underline.
     */
    private void updateTabs() {
        boolean isCompany = detail.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
        tvCompany.setTextColor(ActivityCompat.getColor(this, isCompany ? R.color.blackColor : R.color.darkGreyColor));
        tvJobs.setTextColor(ActivityCompat.getColor(this, isCompany ? R.color.darkGreyColor : R.color.blackColor));
        vCompany.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        vJobs.setVisibility(isCompany ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts sent while paused are not
        // handled.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE":
                // A missing extra falls back to JOB_NORMAL.
                detail.jobType = intent.getIntExtra("jobType", RecruitmentCompanyDetailResponseEntity.JOB_NORMAL);
                if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                    loadJobsNormal(RefreshMode.NORMAL, true);
                } else {
                    loadJobsBaopo(RefreshMode.NORMAL, true);
                }
                break;
            case "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_DEPARTMENT_CHANGE":
                // Only loadJobsNormal sends selectedDepartmentId, so a department change only
                // filters the normal job list.
                detail.selectedDepartmentId = intent.getStringExtra("id");
                if (detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                    loadJobsNormal(RefreshMode.NORMAL, true);
                } else {
                    loadJobsBaopo(RefreshMode.NORMAL, true);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_DEPARTMENT_CHANGE");
    }

    /**
     * Fades the title bar in as the list scrolls down, using a running sum of the scroll deltas.
     */
    class HeaderScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Running total of vertical scroll; it is only correct while scrolling happens through dy,
         * so reset must follow any jump.
         */
        private int scrollY = 0;
        private int scrollThreshold = DensityUtils.dp2px(getActivity(), 229) - StatusBarUtils.getStatusBarHeight(getActivity());

        void updateHeaderAlpha() {
            // Alpha reaches 1 after scrolling twice the header height. With a 240px header,
            // scrollY 120 gives 0.25, and scrollY 600 gives 1.25, which takes the first branch and
            // holds alpha at 1.
            float alpha = 1.0f * scrollY / (rlHeaderView.getHeight() * 2);
            if (alpha > 1.0f && scrollY > rlHeaderView.getHeight() * 2) {
                if (rlHeaderView.getAlpha() < 1.0f) {
                    ViewCompat.setAlpha(rlHeaderView, 1.0f);
                }
            } else {
                ViewCompat.setAlpha(rlHeaderView, alpha);
                // The nav button shows only at the very top. Past twice the header height, its
                // visibility and the overlay alpha keep their last values.
                btnNav.setVisibility(scrollY > 0 ? View.GONE : View.VISIBLE);
                if (statusBarView != null) {
                    ViewCompat.setAlpha(statusBarView, alpha);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollY += dy;

            updateHeaderAlpha();
        }

        /**
         * Called after a programmatic jump to the top, so the header, the overlay and the nav
         * button return to their state at scroll position zero.
         */
        void reset() {
            scrollY = 0;
            updateHeaderAlpha();
        }
    }
}
