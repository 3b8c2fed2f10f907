/*
 * Shows exhibition journeys in a pull-to-refresh list with two tabs that share one adapter:
 * journeyType 0 is the recommended tab and 1 is the user's own journeys. loadJourneys requests a
 * page of 10 for the current tab and keeps a page counter per tab, and its observer fills or
 * appends that tab's cached list, then pushes it to the adapter. A response is dropped if the tab
 * changed while it was in flight. Tab clicks show the cached list and fetch only when it is empty.
 * The "mine" tab and the add action need a login, and onLoggedIn replays the step that asked for
 * it. Broadcasts delete the selected journeys, toggle edit mode, or switch to the mine tab;
 * initViews must run before any load because it creates the lists, loadMoreHelper and loadingView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionJourneyAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionJourney extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    // 0: recommended journeys, 1: my journeys
    int journeyType;
    /**
     * Cache for the recommended tab: replaced by a first page, appended to by later pages, and
     * kept while the other tab is shown so switching back needs no request when it is not empty.
     */
    List<ExhibitionJourney> recommendJourneys;
    /**
     * Cache for the mine tab, handled the same way; clearing it makes the next tab click refetch.
     */
    List<ExhibitionJourney> mineJourneys;
    /**
     * One adapter serves both tabs; it stays null until the first response arrives, which
     * scrollToTopAndRefresh checks before doing anything.
     */
    private ExhibitionJourneyAdapter journeyAdapter;
    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    private GIFLoadingView loadingView;

    /**
     * Empty-state layout, shown only when the mine tab has no journeys.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private LoadMoreHelper loadMoreHelper;

    /**
     * 1-based page numbers, one per tab: set to 1 on a NORMAL or DOWN load, incremented on UP
     * (load more), and decremented by rollBackPage when an UP request yields nothing usable.
     */
    private int recommendPage;
    private int minePage;
    // action to resume after login: 1 shows my journeys, 2 opens the search
    private int pendingAction;

    /**
     * RefreshMode.UP fetches the next page and appends it, while any other mode restarts the tab
     * at page 1 and replaces its list; loadingType is passed through to delegate.bindRequest.
     */
    private void loadJourneys(final RefreshMode refreshMode, LoadingTransformer.LoadingType loadingType) {
        // Captured at request time so the observer can tell whether the user switched tabs before
        // the response came back.
        final int requestType = journeyType;
        if (refreshMode != RefreshMode.UP) {
            if (journeyType == 0) {
                recommendPage = 1;
            } else {
                minePage = 1;
            }
            // Restarting at page 1 re-arms load more, so a list that hit its end earlier can page
            // again.
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            if (journeyType == 0) {
                // Example: after page 1 is shown, a load-more raises recommendPage to 2; if that
                // request fails, rollBackPage lowers it to 1 so the next load-more asks for page 2
                // again.
                recommendPage++;
            } else {
                minePage++;
            }
        }
        ApiObserver<PageResult<ExhibitionJourney>> apiObserver = new ApiObserver<PageResult<ExhibitionJourney>>() {
            @Override
            protected void onResponse(Response<PageResult<ExhibitionJourney>> info) {
                stopLoading();
                // Created here rather than in initViews, so it exists only once some response has
                // been handled.
                if (journeyAdapter == null) {
                    journeyAdapter = new ExhibitionJourneyAdapter(new ArrayList<ExhibitionJourney>(), getActivity());
                    ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(journeyAdapter);
                }
                // The tab changed while this request was in flight. The page is not shown; the
                // requesting tab fetches it again when it is used next.
                if (requestType != journeyType) {
                    if (refreshMode == RefreshMode.UP) {
                        // The stale page was never shown, so the counter of the tab that asked for
                        // it is stepped back.
                        rollBackPage(requestType);
                    } else if (requestType == 0) {
                        // A stale first page leaves the requesting tab's cache empty, which makes
                        // its next tab click fetch again.
                        recommendJourneys.clear();
                    } else {
                        mineJourneys.clear();
                    }
                    return;
                }
                // A null response counts as an error and shows the error state of the empty view.
                if (info == null) {
                    if (refreshMode == RefreshMode.UP) {
                        rollBackPage(requestType);
                    }
                    delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    return;
                }
                // An empty page on load-more means the end of the list was reached; on a first
                // page it means the tab has no journeys at all.
                if (!ListUtils.isNotEmpty(info.data.content)) {
                    if (refreshMode == RefreshMode.UP) {
                        loadMoreHelper.disableLoadMore();
                    } else {
                        if (journeyType != 0) {
                            mineJourneys.clear();
                            journeyAdapter.setSelectable(true);
                            journeyAdapter.replaceAll(null);
                            // The empty layout is shown only for the mine tab; the recommended tab
                            // just shows an empty list.
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            recommendJourneys.clear();
                            journeyAdapter.setSelectable(false);
                            journeyAdapter.replaceAll(null);
                        }
                    }
                } else {
                    // A non-empty page re-enables load more, so a full last page leads to one more
                    // UP request, whose empty result then disables it.
                    loadMoreHelper.enableLoadMore();
                    llEmpty.setVisibility(View.GONE);
                    if (refreshMode != RefreshMode.UP) {
                        if (journeyType != 0) {
                            // The cache takes the response list itself, and later pages are
                            // appended to that same list.
                            mineJourneys = info.data.content;
                            journeyAdapter.setSelectable(true);
                            journeyAdapter.replaceAll(mineJourneys);
                        } else {
                            recommendJourneys = info.data.content;
                            journeyAdapter.setSelectable(false);
                            journeyAdapter.replaceAll(recommendJourneys);
                        }
                    } else {
                        if (journeyType != 0) {
                            mineJourneys.addAll(info.data.content);
                            journeyAdapter.setSelectable(true);
                            journeyAdapter.replaceAll(mineJourneys);
                        } else {
                            recommendJourneys.addAll(info.data.content);
                            journeyAdapter.setSelectable(false);
                            journeyAdapter.replaceAll(recommendJourneys);
                        }
                    }
                }
                // Reached after every handled response that was not stale or null, including empty
                // pages.
                delegate.removeEmptyView();
            }

            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
                stopLoading();
                if (refreshMode == RefreshMode.UP) {
                    rollBackPage(requestType);
                }
                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        };

        // The mine tab calls getMyJourney and every other value calls getPublicJourney, each with
        // its own page counter and a page size of 10.
        if (journeyType == 1) {
            delegate.bindRequest(ApiClient.getInstance()
                    .createService(ExhibitionApiService.class)
                    .getMyJourney(minePage, 10), loadingType)
                    .subscribe(apiObserver);
        } else {
            delegate.bindRequest(ApiClient.getInstance()
                            .createService(ExhibitionApiService.class)
                            .getPublicJourney(recommendPage, 10),
                    loadingType)
                    .subscribe(apiObserver);
        }
    }

    /**
     * Ends whichever of the load-more footer and the pull refresh is active, so one response
     * clears the indicator that started it.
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
     * Undoes the increment made by an UP load for the given tab; it is only called on UP paths.
     */
    private void rollBackPage(int type) {
        if (type == 0) {
            recommendPage--;
        } else {
            minePage--;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_journey;
    }

    /**
     * Shows the loading state and sets the empty view's reload action to a first-page fetch of the
     * current tab.
     */
    @Override
    public void loadData() {
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> loadJourneys(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL));
        loadJourneys(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The three actions are handled in onReceiveDalvoRoBroadcast, and all of them are
        // unregistered in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE");
        // Both caches must be non-null before any load, tab click or broadcast touches them.
        mineJourneys = new ArrayList<>();
        recommendJourneys = new ArrayList<>();
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);

        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pulling down reloads page 1 (DOWN), and reaching the footer loads the next page (UP).
        pullRefreshView.setOnRefreshListener(base -> loadJourneys(RefreshMode.DOWN, LoadingTransformer.LoadingType.NORMAL));
        loadMoreHelper.setLoadMoreListener(() -> {
            loadJourneys(RefreshMode.UP, LoadingTransformer.LoadingType.NORMAL);
        });

        // divider between journey items, shown for every item
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());
    }

    /**
     * Leaves pendingAction as it is.
     */
    @Override
    public void onLoginCancelled() {

    }

    /**
     * Does nothing on a fast repeat click, before the adapter exists, or while loading, refreshing
     * or scrolling; otherwise it scrolls to the top and then sets the pull view to refreshing
     * after a delay.
     */
    public void scrollToTopAndRefresh() {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (journeyAdapter == null) {
            return;
        }
        if (loadMoreHelper.isLoading()) {
            return;
        }
        if (pullRefreshView.isRefreshing()) {
            return;
        }
        if (((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) ((AppRecyclerView) pullRefreshView.refreshableView)
                .getRecyclerView().getLayoutManager();
        // The refresh is started after a delay so the scroll back to the top can run first. The
        // default is 50 ms, 100 ms in the middle branch and 300 ms in the branch that also calls
        // scrollToPosition(5).
        long delayMillis = 50L;
        // Example: first visible item 12 jumps to 5 and then smooth-scrolls to 0 with 300 ms; item
        // 4 smooth-scrolls with 100 ms; item 1 uses 50 ms.
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                ((AppRecyclerView) pullRefreshView.refreshableView)
                        .getRecyclerView().scrollToPosition(5);
                delayMillis = 300L;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delayMillis = 100L;
            }
        }
        ((AppRecyclerView) pullRefreshView.refreshableView)
                .getRecyclerView().smoothScrollToPosition(0);
        ((AppRecyclerView) pullRefreshView.refreshableView)
                .getRecyclerView()
                .postDelayed(() -> pullRefreshView.setRefreshing(true), delayMillis);
    }

    @Override
    public void onLoggedIn() {
        // Replays the action that asked for a login: 1 opens the mine tab and 2 opens the search.
        if (pendingAction == 1) {
            onClickMine(null);
        } else if (pendingAction == 2) {
            onClickAdd(null);
        }
    }

    @OnClick({R.id.iv_add, R.id.tv_discover})
    public void onClickAdd(View view) {
        // pendingAction is recorded only when a login is needed, for onLoggedIn to resume.
        if (!delegate.isLoggedIn()) {
            delegate.startLogin();
            pendingAction = 2;
            return;
        }
        ActivityNavigator.startActivity(getActivity(), ActivityExhibitionJourneySearch.class);
    }

    /**
     * Switches the tab styling and journeyType to mine, shows the cached list in selectable mode,
     * and fetches page 1 with the LOADING type when the cache is empty.
     */
    @OnClick(R.id.tv_mine)
    public void onClickMine(View view) {
        if (!delegate.isLoggedIn()) {
            delegate.startLogin();
            pendingAction = 1;
            return;
        }
        tvRecommend.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
        tvRecommend.setBackgroundColor(ActivityCompat.getColor(getContext(),R.color.whiteColor));
        tvMine.setBackgroundColor(ActivityCompat.getColor(getContext(),R.color.orangeColor));
        journeyType = 1;
        if (journeyAdapter != null) {
            journeyAdapter.setSelectable(true);
            journeyAdapter.replaceAll(mineJourneys);
        }
        // With an empty cache the fetch decides whether llEmpty appears; with cached items it is
        // hidden right away.
        if (!ListUtils.isNotEmpty(mineJourneys)) {
            loadJourneys(RefreshMode.NORMAL, LoadingTransformer.LoadingType.LOADING);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves edit mode, shows the cached recommended list and hides llEmpty, which belongs only to
     * the mine tab; it fetches only when the cache is empty and needs no login.
     */
    @OnClick(R.id.tv_recommend)
    public void onClickRecommend(View view) {
        tvRecommend.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
        tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvRecommend.setBackgroundColor(ActivityCompat.getColor(getContext(),R.color.orangeColor));
        tvMine.setBackgroundColor(ActivityCompat.getColor(getContext(),R.color.whiteColor));
        journeyType = 0;
        if (journeyAdapter != null) {
            journeyAdapter.setEditMode(false);
            journeyAdapter.setSelectable(false);
            journeyAdapter.replaceAll(recommendJourneys);
        }
        llEmpty.setVisibility(View.GONE);
        if (!ListUtils.isNotEmpty(recommendJourneys)) {
            loadJourneys(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        // Dispatches on the three actions registered in initViews; any other action is ignored.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE":
                // Sends the selected ids joined with commas, for example ids 3 and 7 become "3,7".
                delegate.bindRequest(
                        ApiClient.getInstance()
                                .createService(ExhibitionApiService.class)
                                .deleteMyJourney(StringHelper.join(journeyAdapter.selectedIds, ",")),
                        LoadingTransformer.LoadingType.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onResponse(Response<String> value) {
                                super.onResponse(value);
                                // After a successful delete the selection is cleared, edit mode
                                // ends and the list refreshes from the top.
                                journeyAdapter.selectedIds.clear();
                                journeyAdapter.setSelectable(false);
                                journeyAdapter.setEditMode(false);
                                scrollToTopAndRefresh();
                            }

                            @Override
                            protected void showToast(String msg) {
                                super.showToast(msg);
                                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                            }
                        });
                break;
            case "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT":
                // Edit mode is toggled only on the mine tab, starting each time from an empty
                // selection.
                if (journeyType == 1) {
                    journeyAdapter.selectedIds.clear();
                    journeyAdapter.toggleEditMode();
                }
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION":
                // Posted to the view's queue; onClickMine already fetches when the cache is empty,
                // so the extra refresh runs only when cached journeys exist.
                pullRefreshView.post(() -> {
                    onClickMine(null);
                    if (ListUtils.isNotEmpty(mineJourneys)) {
                        scrollToTopAndRefresh();
                    }
                });
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // API levels 21 and 22 use the color_half resource for the status bar, and every other
        // level uses opaque white.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            delegate.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.color_half));
        }else{
            delegate.setStatusBarColor(0xffffffff);
        }
    }
}
