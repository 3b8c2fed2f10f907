/*
 * Shows a cursor-paged list of news for one category, using searchNews with the category id taken
 * from the launching intent. requestPage handles every load: NORMAL and DOWN reset the cursor to 0
 * and replace the list, while UP sends the last cursor the server returned and appends. The cursor
 * is taken from every non-null reply, even one with no feeds. start packs the name and id extras
 * that initViews reads, using the name for the title and the id for each request.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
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

public class ActivityHomeSearchCategory extends BaseActivity {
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
    private String categoryId;
    /**
     * Server-given position for the next request; 0 means start from the beginning, and it is sent
     * as its decimal string.
     */
    private long lastCursor;

    private CategoryAdapter adapter;

    /**
     * categoryId may be null, for example from the search screen when no hot keyword matches, and
     * is stored in the extras as it is.
     */
    public static void start(Activity fromActivity, String name, String categoryId) {
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("id", categoryId);
        ActivityNavigator.startActivityWithExtras(fromActivity, ActivityHomeSearchCategory.class, b);
    }

    private LoadMoreHelper loadMoreHelper;
	private GIFLoadingView loadingView;

    private void requestPage(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
            // Reset before the request is built, so a refresh always sends "0".
            lastCursor = 0;
			loadMoreHelper.resetLoadMore();
			loadingView.setNeedDisplayNoMoreTip(true);
        }

        // Requests with an empty first argument, this screen's categoryId and the cursor as text,
        // e.g. 0 becomes "0".
        swipeHelper.bindRequest(
                ApiClient.getInstance()
                        .createService(NewsApiService.class)
                        .searchNews("", categoryId, String.valueOf(lastCursor)),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver() {
                    protected void onNewsResponse(NewsResponse data) {
                        // Calls ApiObserver's onData through super, not the override
                        // below, which would recurse back here.
                        super.onData(data);
						finishLoading();

                        // Create the adapter if necessary.
                        if (adapter == null) {
                            adapter = new CategoryAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }
                        // Taken before the feeds are checked. For example, a reply with cursor
                        // 1520 makes the next UP send "1520", with no local counter involved.
                        if (data != null) lastCursor = data.lastCursor;

                        // Determine if has data.
                        if (data != null && ListUtils.isNotEmpty(data.feeds)) {

							// Re-enabled after any non-empty reply, including after a reset.
							loadMoreHelper.enableLoadMore();

							if (refreshMode != RefreshMode.UP) {
								adapter.replaceAll(data.feeds);
							} else {
								adapter.addAll(data.feeds);
							}

                        } else {

                            if (refreshMode != RefreshMode.UP) {
                                // A fresh load with no feeds empties the list and sets the empty
                                // view to EMPTY.
                                adapter.replaceAll((List) null);
                                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
                            } else {
                                // An empty UP reply ends paging until the next reset.
                                loadMoreHelper.disableLoadMore();
                            }

                        }

						swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
						finishLoading();
                        // A failure sets the error state and leaves the cursor unchanged.
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(Object data) {
                        // Every successful reply is forwarded here, on the assumption that it is a
                        // NewsResponse.
                        onNewsResponse((NewsResponse) data);
                    }
                });
    }

    private void finishLoading() {
        if(loadMoreHelper.isLoading()) loadMoreHelper.stopLoading();
        if(pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    @Override
    public void loadData() {
		swipeHelper.showLoading();
		swipeHelper.getEmptyView().setReloadListener(() -> requestPage(RefreshMode.NORMAL));
        requestPage(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();

        // categoryId has to be read here before any requestPage call, because each request sends
        // it.
        swipeHelper.setTitle(getIntent().getStringExtra("name"));
        categoryId = getIntent().getStringExtra("id");

        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);

        // Pull-down restarts from cursor 0, and the end-of-list trigger continues from lastCursor.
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
     * Same row holder and layout as the browse screen's adapter.
     */
    class CategoryAdapter extends HeaderFooterAdapter<NewsEntity> {

        public CategoryAdapter(List<NewsEntity> list, Context context) {
            super(list, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return new VHNewsSearch(getLayoutInflater().inflate(R.layout.item_home_search, null, false), context);
        }
    }
}
