/*
 * Shows a cursor-paged news feed for one exhibition. The exhibition id and header image come from
 * the launching intent's exhibitionId and exhibitionImage extras. Each request sends the stored
 * lastCursor. A response with a new cursor advances lastCursor and replaces or extends the list,
 * while an empty or repeated cursor turns load-more off and ends paging. Pull-to-refresh clears
 * the cursor and starts over, and reaching the end of the list requests the next page. The llEmpty
 * layout is shown when a first load or refresh returns no feeds.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNewsResponse;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.news.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityExhibitionNews extends BaseActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    private NewsListAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;
    /**
     * Holds the data of the most recent response. It is set before the cursor checks in onData,
     * which read its feeds.
     */
    ExhibitionNewsResponse exhibitionNews;
    /**
     * The cursor sent with the next request. It is null before the first page and after a
     * pull-to-refresh.
     */
    private String lastCursor;
    private NewsHeardVM headerViewModel;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_news;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_more_news;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        // Shows full-screen loading, makes the empty view's reload action repeat a NORMAL load,
        // and starts one.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }


    @Override
    public void initViews() {
        super.initViews();
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        // The header view model is given the exhibitionImage extra, and its root view becomes the
        // list header above the feed items.
        headerViewModel = new NewsHeardVM(getActivity());
        headerViewModel.setData(getIntent().getStringExtra("exhibitionImage"));
        pullRefreshView.refreshableView.setHeaderView(headerViewModel.getRootView());
        pullRefreshView.setOnRefreshListener(refreshView -> loadData(RefreshMode.DOWN));
        loadMoreHelper.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        // The visibility provider answers whether to hide a divider. Returning false everywhere
        // shows an 8dp white divider after every item.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
    }

    private void loadData(RefreshMode mode) {
        // Only DOWN clears the cursor and resets load-more. NORMAL and UP send whatever lastCursor
        // holds.
        if (mode == RefreshMode.DOWN) {
            lastCursor = null;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionNews(getIntent().getStringExtra("exhibitionId"), lastCursor), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<ExhibitionNewsResponse>() {
            @Override
            protected void onData(ExhibitionNewsResponse data) {
                super.onData(data);
                hideLoading();
                exhibitionNews = data;
                if (adapter == null) {
                    // The anonymous subclass fixes the view types. With 5 items, position 0 is 1,
                    // position 4 is 2, and positions 1 to 3 are 10. A single item gets 1, since
                    // the first check wins.
                    adapter = new NewsListAdapter(new ArrayList<>(), getActivity()) {
                        // First item is the top view, last item the bottom view, the rest are news items
                        @Override
                        public int getItemViewType(int position) {
                            if (position == 0) {
                                return 1;
                            } else if (position == getItemCount() - 1) {
                                return 2;
                            } else {
                                return 10;
                            }
                        }
                    };
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A cursor is accepted only when it is non-empty and differs from the stored one.
                // For example, with lastCursor "a", a response with cursor "b" stores "b" and adds
                // its feeds, while a second response with "b" falls through to the else branch.
                if (!TextUtils.isEmpty(data.lastCursor) && !data.lastCursor.equals(lastCursor)) {
                    ActivityExhibitionNews.this.lastCursor = data.lastCursor;
                    if (ListUtils.isNotEmpty(exhibitionNews.feeds)) {
                        loadMoreHelper.enableLoadMore();
                        if (mode != RefreshMode.UP) {
                            adapter.replaceAll(exhibitionNews.feeds);
                        } else {
                            adapter.addAll(exhibitionNews.feeds);
                        }
                    } else {
                        // A new cursor with no feeds leaves the list as it is and stops load-more.
                        loadMoreHelper.disableLoadMore();
                    }
                    swipeHelper.removeEmptyView();
                    llEmpty.setVisibility(View.GONE);
                } else {
                    loadMoreHelper.disableLoadMore();
                    // Feeds that come with an empty cursor are the last page. The empty state is
                    // shown only when a first load or refresh has no feeds. If feeds came back with
                    // a stale cursor, or a load-more page is empty, the list is left unchanged.
                    if (TextUtils.isEmpty(data.lastCursor) && ListUtils.isNotEmpty(exhibitionNews.feeds)) {
                        if (mode != RefreshMode.UP) {
                            adapter.replaceAll(exhibitionNews.feeds);
                        } else {
                            adapter.addAll(exhibitionNews.feeds);
                        }
                        swipeHelper.removeEmptyView();
                        llEmpty.setVisibility(View.GONE);
                    } else if (mode != RefreshMode.UP && (exhibitionNews == null || !ListUtils.isNotEmpty(exhibitionNews.feeds))) {
                        swipeHelper.removeEmptyView();
                        // The adapter is given a null list, typed as List, before llEmpty is shown
                        // in its place.
                        adapter.replaceAll((List) null);
                        llEmpty.setVisibility(View.VISIBLE);

                    }
                }
            }

            // A failure stops any running indicator and puts the empty view in its error state.
            // lastCursor is left as it was, so a retry asks for the same page.
            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
                hideLoading();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Stops the load-more and pull-to-refresh indicators, each only if it is running.
     */
    private void hideLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Supplies the icon resource for the toolbar this screen enables.
     */
    @Override
    public int getToolbarIconRes() {
        return R.mipmap.global_ex_news;
    }
}
