/*
 * Shows a paged list of news entries from loadBrowse, with pull-to-refresh and load-more at the
 * end. All loading goes through requestPage: NORMAL (first load and reload) and DOWN reset to page
 * 1 and replace the list, while UP requests the current page and appends it. page advances only
 * after a non-empty result, so it always holds the next page to fetch. The adapter is created on
 * the first response, and errors arrive through showToast, which puts the empty view into its
 * error state.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.news.VHNewsSearch;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActivityHomeSearchBrowse extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_search_browse;
    }

    @Override
    public int getTitleRes() {
        return R.string.near_visitor;
    }

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    /**
     * page is the next page to request and pageSize is set to 20 on each reset. Both stay 0 until
     * the first NORMAL or DOWN call.
     */
    private int page, pageSize;

    private BrowseAdapter adapter;

    private LoadMoreHelper loadMoreHelper;
	private GIFLoadingView loadingView;

    /**
     * Any mode other than UP counts as a fresh start.
     */
    private void requestPage(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
			loadMoreHelper.resetLoadMore();
			loadingView.setNeedDisplayNoMoreTip(true);
            // Example: NORMAL sets page 1, and a non-empty reply moves it to 2; UP then fetches
            // page 2 and moves to 3; DOWN sets it back to 1.
            page = 1; pageSize = 20;
        }

        swipeHelper.bindRequest(
                ApiClient.getInstance().createService(NewsApiService.class)
                        .loadBrowse(page, pageSize),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver() {
                    // Calls ApiObserver's onData through super, not the override below,
                    // which would recurse back here.
                    protected void onPageResult(PageResult<NewsEntity> data) {
                        // Runs ApiObserver's own data handling before this screen's handling.
                        super.onData(data);
						// Stops whichever indicator started this request, whether it was the
						// load-more footer or the pull-to-refresh.
						finishLoading();

                        // Create the adapter if necessary.
                        if (adapter == null) {
                            // Built lazily, so the list view has no adapter until the first reply
                            // arrives.
                            adapter = new BrowseAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }

                        // Determine if has data.
                        if (data != null && ListUtils.isNotEmpty(data.content)) {

							// Re-enabled after any non-empty page, including after a reset.
							loadMoreHelper.enableLoadMore();

							if (refreshMode != RefreshMode.UP) {
								adapter.replaceAll(data.content);
							} else {
								adapter.addAll(data.content);
							}

							// Advanced only here, so an empty or failed page is asked for again on
							// the next UP.
							page++;

                        } else {

                            if (refreshMode != RefreshMode.UP) {
                                // On a fresh load with no data, the list is emptied and the empty
                                // view is set to EMPTY.
                                adapter.replaceAll((List) null);
                                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
                            } else {
                                // An empty UP page marks the end, so load-more is turned off until
                                // the next reset.
                                loadMoreHelper.disableLoadMore();
                            }

                        }

						swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
						finishLoading();
                        // A failure sets the error state; the data branch above is not run.
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(Object data) {
                        // Every successful reply is forwarded here, on the assumption that it is a
                        // PageResult.
                        onPageResult((PageResult) data);
                    }
                });
    }

    /**
     * Each step is checked first, so calling this when nothing is running does nothing.
     */
    private void finishLoading() {
        if(loadMoreHelper.isLoading()) loadMoreHelper.stopLoading();
        if(pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    @Override
    public void loadData() {
		swipeHelper.showLoading();
		// The empty view's reload button repeats the first load in NORMAL mode.
		swipeHelper.getEmptyView().setReloadListener(() -> requestPage(RefreshMode.NORMAL));
        requestPage(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The helper drives the footer loading view and calls the load-more listener when the list
        // reaches its end.
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);

        // Pull-down refreshes from page 1, and the end-of-list trigger appends the next page.
        pullRefreshView.setOnRefreshListener(base -> requestPage(RefreshMode.DOWN));
        loadMoreHelper.setLoadMoreListener(() -> requestPage(RefreshMode.UP));

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());
    }

    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Uses HeaderFooterAdapter's list handling and supplies only the row holder.
     */
    class BrowseAdapter extends HeaderFooterAdapter<NewsEntity> {

        public BrowseAdapter(List<NewsEntity> list, Context context) {
            super(list, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Inflates without a parent, so the row gets no layout params from the list at
            // inflation time.
            return new VHNewsSearch(getLayoutInflater().inflate(R.layout.item_home_search, null, false), context);
        }

    }
}
