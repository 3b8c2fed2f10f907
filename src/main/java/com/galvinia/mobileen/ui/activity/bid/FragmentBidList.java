/*
 * Shows one of three bid lists in a pull-to-refresh recycler that has a header and a load-more
 * footer; the list is chosen by the "type" argument read in onCreate. initViews wires the
 * pull-down and load-more gestures to loadData(RefreshMode), which picks the request by type and
 * sends the current cursor. Each reply either replaces or appends rows and rebuilds the header
 * from the last first-page response. The first request waits for a broadcast whose "type" extra
 * matches this fragment, and the loaded flag lets only one such broadcast start it. cursor and the
 * LoadMoreHelper hold the paging state: pull-down resets both, and each reply stores the server's
 * next cursor.
 */
package com.galvinia.mobileen.ui.activity.bid;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.bid.BidAdapter;
import com.galvinia.mobileen.ui.adapter.bid.VHBid;
import com.galvinia.mobileen.ui.adapter.bid.VHBidPro;
import com.galvinia.mobileen.ui.adapter.bid.VHBided;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

/**
 * @fuction 招投标列表，带刷新样式
 */
public class FragmentBidList extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Filled by the view binding class; its contentView is cast to AppRecyclerView everywhere, so
     * the layout must supply that type.
     */
    @BindView(R.id.prrv)
    protected PullRefreshRecyclerView pullRefreshView;
    /**
     * Made visible only when a first-page or pull-down reply has no feeds, and hidden after every
     * other reply that has a body.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Built in initViews and given lastResponse after each reply that has feeds.
     */
    private BidHeaderVM headerVM;
    /**
     * Picks the endpoint in loadData: 0, 1 or 2, while any other value makes loadData return
     * without a request. It comes from the arguments in onCreate and defaults to 0.
     */
    private int type;
    /**
     * Lets only the first matching broadcast start a load; it is never reset for this instance.
     */
    private boolean loaded = false;
    /**
     * Created lazily on the first reply, so it stays null and unattached until then.
     */
    private BidAdapter bidAdapter;
    private LoadMoreHelper listLoader;
    private GIFLoadingView loadingView;
    /**
     * Sent as a string with every request; it is 0 after a pull-down, and otherwise it is the
     * lastCursor of the previous reply.
     */
    private long cursor;
    /**
     * The latest NORMAL or DOWN reply that had feeds; the header is always built from it, so
     * appended pages leave the header unchanged.
     */
    BidResponseEntity lastResponse;

    /**
     * Only shows the loading state and arms the reload button; the first request is sent from
     * onReceiveDalvoRoBroadcast.
     */
    @Override
    public void loadData() {
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
    }

    /**
     * 加载数据
     */
    private void loadData(RefreshMode refreshMode) {
        // A pull-down restarts paging before the request is built, so the request asks for the
        // first page and load-more can fire again.
        if (refreshMode == RefreshMode.DOWN) {
            cursor = 0;
            listLoader.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        ApiObserver<BidResponseEntity> apiObserver = new ApiObserver<BidResponseEntity>() {
            @Override
            protected void onData(BidResponseEntity bidResponseEntity) {
                super.onData(bidResponseEntity);
                stopRefreshing();
                // The adapter is attached only once a reply arrives, whether it succeeds or is
                // null.
                if (bidAdapter == null) {
                    bidAdapter = new BidAdapter(new ArrayList<>(), getActivity()) {
                        @Override
                        public void bindItem(ItemViewHolder<BidEntity> holder, int position) {
                            super.bindItem(holder, position);
                            int color;
                            LinearLayout cardView;
                            // This local shadows the fragment's type field and holds the adapter's
                            // view type. Rows of types 3 and 5 are grey on even positions and
                            // white on odd ones, while type 4 is shifted by one. For example,
                            // position 2 is grey for type 3 and white for type 4. Other view types
                            // keep their background.
                            int type = getItemViewType(position);
                            if (type == 3) {
                                color = android.support.v4.app.ActivityCompat.getColor(context, position % 2 == 0 ? R.color.lightGreyColor : R.color.whiteColor);
                                cardView = ((VHBid) holder).cardView;
                            } else if (type == 4) {
                                color = android.support.v4.app.ActivityCompat.getColor(context, (position + 1) % 2 == 0 ? R.color.lightGreyColor : R.color.whiteColor);
                                cardView = ((VHBided) holder).cardView;
                            } else if (type == 5) {
                                color = android.support.v4.app.ActivityCompat.getColor(context, position % 2 == 0 ? R.color.lightGreyColor : R.color.whiteColor);
                                cardView = ((VHBidPro) holder).cardView;
                            } else {
                                return;
                            }
                            cardView.setBackgroundColor(color);
                        }
                    };
                    ((AppRecyclerView) (pullRefreshView.contentView)).setAdapter(bidAdapter);
                }
                // A null body shows the error empty view and leaves the cursor, the rows and the
                // load-more state as they were.
                if (bidResponseEntity == null) {
                    delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    return;
                }
                // Load-more stays off unless the feed check below turns it back on.
                listLoader.disableLoadMore();
                // 首次加载或下拉刷新无数据时，清空列表并显示空状态
                if (refreshMode != RefreshMode.UP && !ListUtils.isNotEmpty(bidResponseEntity.feeds)) {
                    delegate.removeEmptyView();
                    bidAdapter.replaceAll(null);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise llEmpty is hidden.
                    llEmpty.setVisibility(View.GONE);
                }
                // The next request continues from the server's cursor, which is parsed as a long.
                cursor = Long.valueOf(bidResponseEntity.lastCursor);
                if (ListUtils.isNotEmpty(bidResponseEntity.feeds)) {
                    // A page with fewer than 5 feeds counts as the last one: 3 feeds disable
                    // load-more, while 5 or more enable it.
                    if (bidResponseEntity.feeds.size() < 5) {
                        listLoader.disableLoadMore();
                    } else {
                        listLoader.enableLoadMore();
                    }
                    // NORMAL and DOWN replace the whole list and record the reply for the header;
                    // UP appends to what is shown.
                    if (refreshMode != RefreshMode.UP) {
                        lastResponse = bidResponseEntity;
                        bidAdapter.replaceAll(lastResponse.feeds);
                    } else {
                        bidAdapter.addAll(bidResponseEntity.feeds);
                    }
                    // Even after an append, the header is fed the first-page reply, not the page
                    // just loaded.
                    headerVM.setData(lastResponse);
                    headerVM.initViews();
                } else {
                    // An empty page ends paging; on NORMAL or DOWN the list has already been
                    // cleared above.
                    listLoader.disableLoadMore();
                }
                // Drops the delegate's loading or empty overlay so the list or llEmpty can be
                // seen.
                delegate.removeEmptyView();
            }

            // On the error path the spinners are stopped and the error view is shown; its reload
            // listener, set in loadData(), retries with NORMAL.
            @Override
            protected void showToast(String errorStr) {
                super.showToast(errorStr);
                stopRefreshing();
                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        };
        // All three endpoints are bound to the delegate with the NORMAL loading style and differ
        // only in the list they fetch.
        Observable<Response<BidResponseEntity>> apiObservable;
        if (type == 0) {
            apiObservable = delegate.bindRequest(ApiClient.getInstance()
                    .createService(BidApiService.class).loadUnBidList(String.valueOf(cursor)), LoadingTransformer.LoadingType.NORMAL);
        } else if (type == 1) {
            apiObservable = delegate.bindRequest(ApiClient.getInstance()
                    .createService(BidApiService.class).loadBidedList(String.valueOf(cursor)), LoadingTransformer.LoadingType.NORMAL);
        } else if (type == 2) {
            apiObservable = delegate.bindRequest(ApiClient.getInstance()
                    .createService(BidApiService.class).loadImportantList(String.valueOf(cursor)), LoadingTransformer.LoadingType.NORMAL);
        } else {
            // For an unknown type no request is made, so the loading state set earlier stays on
            // screen.
            return;
        }
        apiObservable.subscribe(apiObserver);
    }

    /**
     * Ends whichever indicator is running, footer or pull-down, so the next gesture can start a
     * new load; refreshToTop checks these same states.
     */
    private void stopRefreshing() {
        if (listLoader.isLoading()) {
            listLoader.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_bid_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registers for the broadcast that starts the first load; onDestroy unregisters it.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.FragmentBidList");
        // Must exist before any loadData or stopRefreshing call, because both use it without a
        // null check.
        listLoader = new LoadMoreHelper<>(pullRefreshView);
        // 加载更多的 View
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        listLoader.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.contentView).setFooterView(loadingView);
        // 下拉刷新
        pullRefreshView.setOnRefreshListener(refreshView -> loadData(RefreshMode.DOWN));
        // 加载更多监听器
        listLoader.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5)).visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true).build());
        // Created after the list is set up; its root view becomes the recycler's header.
        headerVM = new BidHeaderVM(getActivity());
        // 头部的View
        ((AppRecyclerView) pullRefreshView.contentView).setHeaderView(headerVM.getRootView());
    }

    /**
     * 设置列表滚动到顶部
     */
    public void refreshToTop() {
        // Ignored after a too-quick repeat tap, or while a load-more or a refresh is running, so
        // no second request overlaps.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (listLoader.isLoading()) {
            return;
        }
        if (pullRefreshView.isRefreshing()) {
            return;
        }
        // 让列表开始下拉刷新
        pullRefreshView.setRefreshing(true);
        // 列表位置较远时先跳到靠近顶部的位置，再平滑滚动到顶部
        long delayedTime = 50;
        // The cast assumes a LinearLayoutManager, and the null check covers a recycler that has
        // none yet. For example, with item 12 first visible, the list jumps to 5, scrolls smoothly
        // to 0, and the refreshing state is set again after 300 ms.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().getLayoutManager();
        if (linearLayoutManager != null) {
            // Above 5, scrollToPosition(5) runs first and the delay grows to 300 ms; above 2 it is 100 ms;
            // otherwise 50 ms.
            if (linearLayoutManager.findFirstVisibleItemPosition() > 5) {
                ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().scrollToPosition(5);
                delayedTime = 300;
            } else if (linearLayoutManager.findFirstVisibleItemPosition() > 2) {
                delayedTime = 100;
            }
        }
        ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().smoothScrollToPosition(0);
        ((AppRecyclerView) pullRefreshView.contentView).getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the refreshing state again once the delay chosen above has passed, after
                // the scroll has begun.
                pullRefreshView.setRefreshing(true);
            }
        }, delayedTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced directly; a missing "type" key gives 0.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        // A missing "type" extra reads as -1 and never matches, because this fragment's type is
        // read with a default of 0.
        if (!loaded && type == intent.getIntExtra("type", -1)) {
            loaded = true;
            loadData(RefreshMode.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // API 21 and 22 get the color_half status-bar color, and every other level gets white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            delegate.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            delegate.setStatusBarColor(Color.WHITE);
        }
    }

}
