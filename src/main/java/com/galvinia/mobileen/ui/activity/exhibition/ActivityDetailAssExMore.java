/*
 * Shows the exhibitions related to the one whose id arrives in the "exhibitionId" extra, with
 * pull-down refresh and load-more. Every load, whatever its mode, sends the same request keyed
 * only by that id. The mode decides whether rows replace or append, and whether the returned
 * cursor is compared with the one kept in lastCursor. initViews must run before loadData, because
 * loadData and resetRefreshState use pageController and loadingView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.RelationMoreEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionListAdapter;

import java.util.ArrayList;

public class ActivityDetailAssExMore extends BaseActivity {

    @BindView(R.id.ex_more_recycler_view)
    PullRefreshRecyclerView refreshRecyclerView;
    private ExhibitionListAdapter adapter;
    private LoadMoreHelper pageController;
    private GIFLoadingView loadingView;
    /**
     * Cursor from the last accepted response. It is 0 before any response, only a DOWN refresh
     * resets it to 0, and only UP loads compare it with the next response.
     */
    private long lastCursor;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_detail_ass_ex_more;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_exs_acc;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Only DOWN clears the cursor and re-arms load-more. NORMAL, used by the first load and by
     * retry, keeps lastCursor but still replaces the rows below.
     */
    private void loadData(RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            lastCursor = 0L;
            pageController.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeHelper.bindRequest(ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .relationMore(getIntent().getStringExtra("exhibitionId")),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<RelationMoreEntity>() {
                    @Override
                    protected void onData(RelationMoreEntity data) {
                        super.onData(data);
                        // The indicators stop before any early return, so the null and
                        // unchanged-cursor exits also end the spinner.
                        resetRefreshState();
                        // The adapter is created and attached even when data is null, so the list
                        // exists before the error state is shown.
                        if (adapter == null) {
                            LogUtil.logObject(getActivity());
                            adapter = new ExhibitionListAdapter(new ArrayList<>(), ActivityDetailAssExMore.this);
                            refreshRecyclerView.refreshableView.setAdapter(adapter);
                        }
                        if (data == null) {
                            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                            return;
                        }
                        // an unchanged cursor means there is nothing more to load
                        if (mode == RefreshMode.UP && lastCursor == data.lastCursor) {
                            // Only a load-more page is compared, so a first load, a retry or a
                            // DOWN refresh always shows its rows and clears the loading state.
                            pageController.disableLoadMore();
                            return;
                        }
                        // Example: a UP load that returns cursor 40 after 20 stores 40 and
                        // appends. A following UP that again returns 40 hits the check above and
                        // turns load-more off.
                        lastCursor = data.lastCursor;
                        // An empty exhibitions list turns load-more off and leaves the existing
                        // rows in place, in every mode.
                        if (ListUtils.isNotEmpty(data.exhibitions)) {
                            pageController.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.replaceAll(data.exhibitions);
                            } else {
                                adapter.addAll(data.exhibitions);
                            }
                        } else {
                            pageController.disableLoadMore();
                        }
                        // Any accepted response removes the empty view, even when no rows were
                        // added.
                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        // Errors end the indicators and show the error state. lastCursor and the
                        // rows are left as they were.
                        super.showToast(msg);
                        resetRefreshState();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Stops the load-more footer and the pull-down header if either is running. Both are checked
     * because this one call handles responses from every mode.
     */
    private void resetRefreshState() {
        if (pageController.isLoading()) {
            pageController.stopLoading();
        }

        if (refreshRecyclerView.isRefreshing()) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public int getToolbarIconRes() {
        return R.mipmap.global_ass_ex;
    }

    @Override
    public void loadData() {
        // Initial entry: shows the loading state, makes retry repeat a NORMAL load, and starts
        // one.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        pageController = new LoadMoreHelper(refreshRecyclerView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageController.setLoadingView(loadingView);
        refreshRecyclerView.refreshableView.setFooterView(loadingView);
        refreshRecyclerView.setOnRefreshListener((PullToRefreshBase pullToRefreshBase) -> {
            loadData(RefreshMode.DOWN);
        });
        pageController.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        // 8dp white divider. The provider returns false for every position, which in this divider
        // library means no row's divider is hidden.
        refreshRecyclerView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
    }
}
