/*
 * Shows a paged, pull-to-refresh list of bid feeds fetched from BidApiService.loadNearBrowsed,
 * paging by a server cursor. initViews creates the LoadMoreHelper and its GIF footer, then wires
 * pull-down and load-more to loadData(RefreshMode) and adds a 10dp divider. loadData() shows the
 * loading state and starts the first fetch. Each response goes through one handler that stops both
 * spinners, creates the adapter on first use, advances the cursor, turns load-more on or off by
 * page size and sets the empty view to error, empty or hidden. stopLoading dereferences
 * loadMoreHelper, so initViews has to run before any response arrives.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.text.TextUtils;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.bid.BidAdapter;

import java.util.ArrayList;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class ActivityBidVisitor extends BaseActivity {
    /**
     * Paging cursor sent with each request; null asks for the first page, and after each new page
     * it becomes that response's lastCursor.
     */
    private String cursor;
    @BindView(R.id.pullRefreshView)
    protected PullRefreshRecyclerView pullRefreshView;
    private BidAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;
    /**
     * Last response that replaced the list (DOWN or NORMAL); it is read only to decide whether
     * reaching the end of data should show the empty state.
     */
    BidResponseEntity lastResponse;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bid_visitor;
    }

    @Override
    public int getTitleRes() {
        return R.string.near_visitor;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        swipeHelper.showLoading();
        // The reload action retries in NORMAL mode, which keeps the current cursor instead of
        // starting over.
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    /**
     * DOWN restarts from the first page and replaces the list, UP appends the next page, and
     * NORMAL replaces the list using whatever cursor is current.
     */
    private void loadData(RefreshMode mode) {
        // A pull-down starts over: clearing the cursor requests page one, load-more is re-armed,
        // and the no-more tip is allowed to show again.
        if (mode == RefreshMode.DOWN) {
            cursor = null;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeHelper.bindRequest(ApiClient.getInstance().createService(BidApiService.class).loadNearBrowsed(cursor), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<BidResponseEntity>() {
                    @Override
                    protected void showToast(String toastMsgId) {
                        super.showToast(toastMsgId);
                        stopLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(BidResponseEntity d) {
                        handleBidResponse(d);
                    }

                    // The adapter is created even when d is null, so the list view always has an
                    // adapter once any response has arrived.
                    protected void handleBidResponse(BidResponseEntity d) {
                        super.onData(d);
                        stopLoading();
                        if (adapter==null){
                            adapter=new BidAdapter(new ArrayList<>(),getActivity());
                            ((AppRecyclerView) pullRefreshView.contentView).setAdapter(adapter);
                        }
                        if (d == null) {
                            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                            return;
                        }
                        // A blank cursor, or the same cursor that was just sent, means there is no
                        // newer page. For example, sending "c2" and getting back "c2" disables
                        // load-more and leaves the list as it is; the empty state appears only if
                        // no replacing response with feeds has been kept.
                        if (TextUtils.isEmpty(d.lastCursor) || d.lastCursor.equals(cursor)) {
                            loadMoreHelper.disableLoadMore();
                            if (lastResponse == null || !ListUtils.isNotEmpty(lastResponse.feeds)) {
                                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
                            }
                            return;
                        }
                        // The cursor advances before the feeds are checked, so the next UP request
                        // continues from here even when this page is empty.
                        cursor = d.lastCursor;
                        if (ListUtils.isNotEmpty(d.feeds)) {
                            // A page with fewer than 5 items is treated as the last one: 3 feeds
                            // disables load-more, while 5 or more keeps it enabled.
                            if (d.feeds.size() < 5) {
                                loadMoreHelper.disableLoadMore();
                            } else {
                                loadMoreHelper.enableLoadMore();
                            }
                            // UP appends and leaves lastResponse unchanged; DOWN and NORMAL
                            // replace the whole list and remember this response.
                            if (mode != RefreshMode.UP) {
                                lastResponse = d;
                                adapter.replaceAll(lastResponse.feeds);
                            } else {
                                adapter.addAll(d.feeds);
                            }
                        } else {
                            // A new cursor with no feeds stops further paging; the list is left
                            // unchanged and the empty view is still removed below.
                            loadMoreHelper.disableLoadMore();
                        }
                        swipeHelper.removeEmptyView();
                    }
                });
    }

    /**
     * Ends the load-more footer and the pull-down indicator, each only while it is active; both
     * the success path and the error path call this.
     */
    private void stopLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
    @Override
    public void initViews() {
        super.initViews();
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        // The same loadingView is also set as the list footer, where it shows loading progress and
        // the no-more tip.
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.contentView).setFooterView(loadingView);
        // 监听下拉
        pullRefreshView.setOnRefreshListener(refreshView -> {
            // 刷新
            loadData(RefreshMode.DOWN);
        });
        // Reaching the bottom fetches the page after the current cursor in UP mode, so its items
        // are appended to the list.
        loadMoreHelper.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 10))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == 0).build());
    }
}
