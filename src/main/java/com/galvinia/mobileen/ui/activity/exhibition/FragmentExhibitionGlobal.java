/*
 * Shows a paged, pull-to-refresh list of exhibitions with an optional banner and tag header.
 * Pull-down, the empty-view reload and tag-click broadcasts all call loadExhibitions with a non-UP
 * mode, which resets the cursor and replaces the list. Reaching the footer calls it with UP, which
 * appends the next page fetched from lastCursor. The adapter and header are created inside the
 * first successful response. initViewModel registers the broadcast receiver that onDestroy
 * removes.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionListAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;

public class FragmentExhibitionGlobal extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;

    Context context;
    private ExhibitionListAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;

    /**
     * Paging cursor sent with each request; 0 asks for the first page, and each success overwrites
     * it with the response's lastCursor.
     */
    private long lastCursor;
    /**
     * Last response that replaced the list; cleared on every non-UP load and left untouched by
     * appended pages.
     */
    ExhibitionResponse response;
    private HomeGlobalVM viewModel;

    /**
     * Filter pair taken from the latest tag-click broadcast and sent with every later request,
     * load-more pages included; null until a tag is clicked.
     */
    private String filterKey;
    private String filterValue;

    private void loadExhibitions(final RefreshMode refreshMode, LoadingTransformer.LoadingType loadingType) {
        // Any mode but UP starts over: cursor back to the first page, stored response dropped and
        // load-more re-armed, so a refresh never continues an old page chain.
        if (refreshMode != RefreshMode.UP){
            lastCursor = 0;
            response = null;
            loadMoreHelper.resetLoadMore();
        }
        delegate.bindRequest(
                ApiClient.getInstance().createService(ExhibitionApiService.class)
                        .exhibitionListGlobal(String.valueOf(lastCursor),filterKey,filterValue), loadingType).subscribe(new ApiObserver<ExhibitionResponse>() {
            @Override
            protected void onData(ExhibitionResponse result) {
                super.onData(result);

                stopRefreshing();

                // Adapter and header are built only on the first successful response; later
                // responses, even with new banners or tags, never reach bindResponse again.
                if (adapter == null){
                    bindResponse(result);
                    adapter = new ExhibitionListAdapter(new ArrayList(),context);
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }

                lastCursor = result.lastCursor;

                // 列表数量
                if (ListUtils.isNotEmpty(result.exhibitions)){
                    // A non-empty page keeps load-more on; UP appends it to the shown items, while
                    // any other mode makes it the whole list.
                    loadMoreHelper.enableLoadMore();
                    if (refreshMode == RefreshMode.UP){
                        //loadMore
                        adapter.addAll(result.exhibitions);
                    }else {
                        //refresh
                        response = result;
                        adapter.replaceAll(response.exhibitions);
                    }
                }else {
                    // An empty page on a refresh clears the list, while on load-more the shown
                    // items stay; either way load-more turns off until the next non-UP load
                    // re-arms it.
                    if (refreshMode != RefreshMode.UP){
                        adapter.replaceAll(new ArrayList());
                    }
                    loadMoreHelper.disableLoadMore();
                }

                delegate.removeEmptyView();
            }

            // Failure path: ends both indicators and switches the empty view to its error state,
            // whose reload listener set in loadData retries from the first page.
            @Override
            protected void showToast(String msg) {
                super.showToast(msg);

                stopRefreshing();

                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Ends whichever indicator this request started, footer loading or pull-down refresh; each is
     * checked first so only an active one is stopped.
     */
    private void stopRefreshing() {
        // 关闭
        if (loadMoreHelper.isLoading()){
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()){
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_global;
    }

    /**
     * The header is attached and filled only when banners or tags exist; with neither, any header
     * is removed.
     */
    public void bindResponse(ExhibitionResponse res) {

        //banner_tag
        if (ListUtils.isNotEmpty(res.banners) || ListUtils.isNotEmpty(res.tags)){
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(viewModel.getRootView());
            viewModel.setData(res);
        }else {
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(null);
        }
    }

    @Override
    public void loadData() {
        delegate.showLoading();
        // The reload listener retries with the same arguments as the initial load, so it always
        // starts from the first page.
        delegate.getEmptyView().setReloadListener(() -> loadExhibitions(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL));
        loadExhibitions(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();

        context = getActivity();
        // The same GIF view serves as the load-more helper's loading view and as the list footer.
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        //shuaixin
        pullRefreshView.setOnRefreshListener((refreshView) -> loadExhibitions(RefreshMode.DOWN, LoadingTransformer.LoadingType.NORMAL));
        //jiazai
        loadMoreHelper.setLoadMoreListener(() -> loadExhibitions(RefreshMode.UP, LoadingTransformer.LoadingType.NORMAL));

        //item decoration
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> {
                    // Returning false for every position hides no divider, so each item gets a 5
                    // dp light-grey divider.
                    return false;
                })
                .build());

        //banner_tag
        initViewModel();
    }

    public void initViewModel(){
        viewModel = new HomeGlobalVM(getActivity());

        // This action string must match the case in onReceiveDalvoRoBroadcast, and the
        // registration is undone in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK");
    }

    /**
     * Does nothing on fast repeat clicks, before the first list has loaded, during a load or
     * refresh, or while the list is still scrolling.
     */
    public void scrollToTopAndRefresh() {
        if (UtilDateTime.isClickFast())
            return;

        if (adapter == null)
            return;

        if (loadMoreHelper.isLoading())
            return;

        if (pullRefreshView.isRefreshing())
            return;

        if (pullRefreshView.refreshableView.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return;

        long delay = 50;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.getRecyclerView().getLayoutManager();
        if (linearLayoutManager != null) {
            // Far-down lists jump to item 5 first so the smooth scroll stays short, and the
            // refresh then waits longer: first visible item 12 gives a jump and 300 ms, 4 gives
            // 100 ms, 1 keeps 50 ms.
            if (linearLayoutManager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 300;
            } else if (linearLayoutManager.findFirstVisibleItemPosition() > 2)
                delay = 100;
        }
        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);

        // Delaying setRefreshing gives the smooth scroll time to reach the top before the refresh
        // starts.
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(() -> pullRefreshView.setRefreshing(true), delay);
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
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {

        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK": {
                // A missing extra reads as null, and that null is what later requests send as the
                // filter.
                filterKey = intent.getStringExtra("key");
                filterValue = intent.getStringExtra("value");
                // NORMAL mode restarts from the first page with the new filter, so results from
                // the old filter are replaced, not appended.
                loadExhibitions(RefreshMode.NORMAL, LoadingTransformer.LoadingType.LOADING);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int color = Color.WHITE;
        // Only API 21 and 22 get the color_half resource for the status bar; every other level
        // gets white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(getContext(), R.color.color_half);
        }
        delegate.setStatusBarColor(color);
    }
}
