/*
 * Shows a channel's news feed in a pull-to-refresh list, with extra content blocks spliced in at
 * server-given positions. A pull-down refresh first fetches the blocks through loadInsertedNews,
 * then fetches a feed page through loadNews. After each page arrives, insertFeedItems places the
 * blocks whose shifted positions fall inside that page's range, and insertOffset carries the shift
 * between pages. Load-more fires when an item near the end is bound. Category blocks in the list
 * page their own nested news lists through onCategoryClick. The first broadcast carrying this
 * fragment's channelId starts the first load.
 */
package com.galvinia.mobileen.ui.activity.design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.news.CategoryNewsEntity;
import com.galvinia.mobileen.entity.news.CoverStyle;
import com.galvinia.mobileen.entity.news.JobRmdEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.activity.home.HomeHeaderVM;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.news.NewsListAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives category clicks from the list adapter and broadcasts through the registration made in
 * initRecyclerView.
 */
public class DesignNewsFragment extends BaseFragment implements NewsListAdapter.CategoryClickListener, DalvoRoBroadcastManager.Receiver<Object>{
    protected PullRefreshRecyclerView pullRefreshView;
    private NewsListAdapter adapter;

    public String channelId;
    public String categoryId;
    /**
     * Paging cursor passed to news(); reset to 0 on a pull-down and replaced by each response's
     * lastCursor.
     */
    private long lastCursor;
    public String sortType = "1";
    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;
    private HomeHeaderVM headerViewModel;
    /**
     * Makes only the first matching broadcast trigger a load; later ones are ignored for the life
     * of the fragment.
     */
    private boolean broadcastHandled = false;

    /**
     * Keys are decimal position strings and values are arrays of JSON objects carrying a
     * contentType; rebuilt on each successful loadInsertedNews.
     */
    private Map<String,JsonArray> insertedBlocks;
    /**
     * Number of blocks already spliced into the adapter list; added to each key so it maps onto
     * the current list index, and reset to 0 before the feed reload that follows loadInsertedNews.
     */
    private int insertOffset;

    /**
     * Gson adapters are created on first use and then reused for every later parse.
     */
    private TypeAdapter<NewsEntity> newsEntityAdapter;
    private TypeAdapter<JobRmdEntity> jobRmdEntityAdapter;
    private TypeAdapter<CategoryNewsEntity> categoryNewsEntityAdapter;

    /**
     * Lazily builds the Gson adapter once, then converts the JSON tree straight into the entity.
     */
    private CategoryNewsEntity parseCategoryNews(JsonElement jsonObject) {
        if (categoryNewsEntityAdapter == null) {
            categoryNewsEntityAdapter = new Gson().getAdapter(TypeToken.get(CategoryNewsEntity.class));
        }
        return categoryNewsEntityAdapter.fromJsonTree(jsonObject);
    }

    // Inserts the extra content blocks whose position falls into the given item range
    private void insertFeedItems(int from,int to){
        // Nothing is inserted when no blocks were fetched.
        if (!ListUtils.isNotEmpty(insertedBlocks)){
            return;
        }

        for (Map.Entry<String, JsonArray> entry : insertedBlocks.entrySet()) {
            // Keys must be integer strings, because Integer.valueOf throws on anything else.
            int location = Integer.valueOf(entry.getKey());

            // The lower bound is inclusive and the upper bound exclusive, both using the shifted
            // position. E.g. from=20, to=40 and key "25" with insertOffset 1 gives 26, which is inserted.
            if (location + insertOffset < from){
                continue;
            }

            if (location + insertOffset >= to){
                continue;
            }

            // Each insertion raises insertOffset, so several objects under one key keep their
            // array order; e.g. two objects at key "5" with offset 0 land at indexes 4 and then 5.
            for (int i = 0;i < entry.getValue().size();i++){
                JsonObject jsonObject = (JsonObject) entry.getValue().get(i);
                // contentType values other than 7, 4 and 2 are skipped and do not change
                // insertOffset.
                int contentType = jsonObject.get("contentType").getAsInt();
                switch (contentType){
                    //问卷
                    case 7:
                        NewsEntity entity = parseNews(jsonObject);
                        LogUtil.logString("插入问卷新闻:" + entity);

                        // Survey objects stay NewsEntity, are re-tagged with type 8, and take
                        // their participants text from totalJoined.
                        entity.type = 8;
                        entity.participants = jsonObject.get("totalJoined").getAsString();

                        // Keys are treated as 1-based positions and clamped to the front of the
                        // list; e.g. key "25" with offset 1 inserts at index 25, while key "0"
                        // inserts at index 0.
                        adapter.getItems().add(Math.max(location -1  + insertOffset,0),entity);
                        insertOffset += 1;
                        break;

                    //职位新闻
                    case 4:
                        JobRmdEntity jobRmdEntity = parseJobRmd(jsonObject);

                        LogUtil.logString("插入职位新闻:" + jobRmdEntity);

                        // Job recommendations are wrapped in an otherwise empty NewsEntity so the
                        // adapter list holds only one element type; the coverStyle selects how it
                        // is shown.
                        NewsEntity jobRmdNewsEntity = new NewsEntity();

                        jobRmdNewsEntity.coverStyle = CoverStyle.RMD_JOB.getType();
                        jobRmdNewsEntity.jobRmdEntity = jobRmdEntity;

                        adapter.getItems().add(Math.max(location -1  + insertOffset,0),jobRmdNewsEntity);
                        insertOffset += 1;
                        break;

                    //类目新闻
                    case 2:
                        CategoryNewsEntity categoryNewsEntity = parseCategoryNews(jsonObject);

                        LogUtil.logString("插入栏目新闻:" + categoryNewsEntity);

                        // Category blocks are wrapped the same way, keeping their nested list,
                        // cursor and hasMoreNewsList in categoryNewsEntity for onCategoryClick.
                        NewsEntity categoryNewsNewsEntity = new NewsEntity();

                        categoryNewsNewsEntity.coverStyle = CoverStyle.CATEGORY_NEWS.getType();
                        categoryNewsNewsEntity.categoryNewsEntity = categoryNewsEntity;

                        adapter.getItems().add(Math.max(location -1  + insertOffset,0),categoryNewsNewsEntity);
                        insertOffset += 1;
                        break;
                }
            }
        }

        // One full refresh after all splices, instead of per-item notifications.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same lazy, cached adapter pattern as parseCategoryNews.
     */
    private NewsEntity parseNews(JsonElement jsonObject) {
        if (newsEntityAdapter == null) {
            newsEntityAdapter = new Gson().getAdapter(TypeToken.get(NewsEntity.class));
        }
        return newsEntityAdapter.fromJsonTree(jsonObject);
    }

    private JobRmdEntity parseJobRmd(JsonElement jsonObject) {
        if (jobRmdEntityAdapter == null) {
            jobRmdEntityAdapter = new Gson().getAdapter(TypeToken.get(JobRmdEntity.class));
        }
        return jobRmdEntityAdapter.fromJsonTree(jsonObject);
    }

    /**
     * Ends whichever indicator is active, load-more footer or pull-down spinner; used on both
     * success and error paths.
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
    public int getContentLayoutId() {
        return R.layout.layout_pull_refresh;
    }

    @Override
    public void onCategoryClick(int position, String categoryId) {
        if (adapter == null) {
            return;
        }
        if (adapter.getItems() == null) {
            return;
        }

        NewsEntity entity = adapter.getItems().get(position);
        if (entity == null) {
            return;
        }
        delegate.bindRequest(ApiClient.getInstance().createService(NewsApiService.class)
                .getNewsCategoryList(categoryId,entity.categoryNewsEntity.lastCursor), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsEntity>() {
                    @Override
                    protected void onResponse(Response<NewsEntity> data) {
                        super.onResponse(data);

                        // The list may have been replaced while the request was pending, so the
                        // item at position is read again and bounds-checked before use.
                        if (adapter == null || adapter.getItems() == null || position >= adapter.getItems().size()) {
                            return;
                        }
                        NewsEntity firstNewsEntity = adapter.getItems().get(position);
                        if (firstNewsEntity == null) {
                            return;
                        }
                        if (firstNewsEntity.categoryNewsEntity == null) {
                            return;
                        }
                        // A response with no data marks the block as having no more news and
                        // leaves its list unchanged.
                        if (data.data == null) {
                            firstNewsEntity.categoryNewsEntity.hasMoreNewsList = false;
                            return;
                        }
                        // Missing feeds also end paging, and the empty list lets the merge below
                        // still run.
                        if (data.data.feeds == null) {
                            firstNewsEntity.categoryNewsEntity.hasMoreNewsList = false;
                            data.data.feeds = new ArrayList<>();
                        } else {
                            firstNewsEntity.categoryNewsEntity.hasMoreNewsList = true;
                        }
                        // A positive cursor means an earlier page is already shown, so the new
                        // feeds are appended to a copy; e.g. 5 shown plus 5 fetched gives 10.
                        // Cursor 0 replaces the list.
                        if (firstNewsEntity.categoryNewsEntity.lastCursor > 0) {
                            List list = new ArrayList<>(firstNewsEntity.categoryNewsEntity.newsList);
                            list.addAll(data.data.feeds);
                            firstNewsEntity.categoryNewsEntity.newsList = list;
                        } else {
                            firstNewsEntity.categoryNewsEntity.newsList = data.data.feeds;
                        }
                        firstNewsEntity.categoryNewsEntity.lastCursor = data.data.lastCursor;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The header shows only when banners exist; otherwise a null header view is set, which takes
     * the previous header off the list.
     */
    public void showBanners(NewsResponse data){
        View view = null;
        if (ListUtils.isNotEmpty(data.banners)) {
            headerViewModel.setData(data);
            view = headerViewModel.getRootView();
        }
        ((AppRecyclerView)pullRefreshView.refreshableView).setHeaderView(view);
    }

    /**
     * Refreshes the position-keyed blocks, then always continues into loadNews with the same mode,
     * whether the request succeeds or fails.
     */
    protected void loadInsertedNews(final RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            // Dropping the adapter makes loadNews build a new one and show banners again, so a
            // pull-down rebuilds the list from scratch.
            adapter = null;
        }

        delegate.bindRequest(ApiClient.getInstance().createService(NewsApiService.class)
                .loadOtherNews(categoryId), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the previously fetched blocks are kept, but their offset
                        // starts again at 0 for the reloaded list.
                        insertOffset = 0;
                        loadNews(mode);
                    }

                    protected void onInsertedBlocks(HashMap<String, JsonArray> data) {
                        super.onData(data);

                        // Sorted by numeric position
                        insertedBlocks = new TreeMap<String, JsonArray>((o1, o2) -> Integer.valueOf(o1) > Integer.valueOf(o2) ? 1 : -1);

                        // A null response leaves an empty map, so no blocks are inserted.
                        if(data != null){
                            insertedBlocks.putAll(data);
                        }

                        insertOffset = 0;

                        loadNews(mode);
                    }

                    @Override
                    protected void onData(Object data) {
                        onInsertedBlocks((HashMap<String, JsonArray>) data);
                    }
                });
    }

    /**
     * Loads one feed page: DOWN restarts from cursor 0, UP appends the next page, and any other
     * mode replaces the list from the current cursor.
     */
    public void loadNews(final RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
            lastCursor = 0;
        }
        delegate.bindRequest(ApiClient.getInstance().createService(NewsApiService.class)
                .news(String.valueOf(lastCursor),sortType,channelId), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver() {
                    protected void onNewsResponse(NewsResponse data) {
                        super.onData(data);
                        stopLoading();
                        // The adapter is created only on the first response after it was cleared,
                        // which is also the only time banners are applied.
                        if (adapter == null) {
                            showBanners(data);
                            adapter = new NewsListAdapter(new ArrayList<>(), getActivity()) {
                                @Override
                                public void bindItem(ItemViewHolder<NewsEntity> itemViewHolder, int location) {
                                    super.bindItem(itemViewHolder, location);
                                    // Triggers load-more when an item within 8 of the end is
                                    // bound; e.g. with 20 items, location 12 gives 20, which does
                                    // not trigger, and location 13 gives 21, which does.
                                    if (location + 8 > getItemCount()) {
                                        loadMoreHelper.loadMore();
                                    }
                                }
                            };
                            adapter.setCategoryListener(DesignNewsFragment.this);
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }

                        lastCursor = data.lastCursor;
                        if (ListUtils.isNotEmpty(data.feeds)) {
                            loadMoreHelper.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.replaceAll(data.feeds);
                            } else {
                                adapter.addAll(data.feeds);
                            }
                            // Passes the range of the newly added page; e.g. appending 20 feeds to
                            // 20 items gives 20 to 40, and a 20-item replace gives 0 to 20.
                            insertFeedItems(adapter.getItems().size() - data.feeds.size(),adapter.getItems().size());
                        } else {
                            // An empty page turns off further load-more until the next pull-down
                            // resets it.
                            loadMoreHelper.disableLoadMore();
                        }
                        delegate.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String cause) {
                        super.showToast(cause);
                        stopLoading();
                        delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(Object data) {
                        onNewsResponse((NewsResponse) data);
                    }
                });
    }

    @Override
    public void loadData() {
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> {
            loadNews(RefreshMode.NORMAL);
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        initRecyclerView();

        initHeader();
    }

    /**
     * Installs a header straight away; showBanners later replaces or removes it once data arrives.
     */
    public void initHeader() {
        headerViewModel = new HomeHeaderVM(getActivity(),R.mipmap.ic_news_type_design);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerViewModel.getRootView());
    }

    protected void initRecyclerView() {
        // Matched by unregisterReceiver in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.DesignFragment");
        pullRefreshView = (PullRefreshRecyclerView) rootView.findViewById(R.id.prrv);
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // A pull-down goes through loadInsertedNews so the blocks are refreshed before page one;
        // load-more goes straight to loadNews with UP.
        pullRefreshView.setOnRefreshListener(pullToRefreshBase -> {
            loadInsertedNews(RefreshMode.DOWN);
        });
        loadMoreHelper.setLoadMoreListener((LoadMoreHelper.LoadMoreListener) () -> {
            loadNews(RefreshMode.UP);
        });
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().
                addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(),8))
                        .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> isFirstItemBanner() && position == 0)
                        .build());
    }


    /**
     * Scrolls the list to the top and then shows the refresh spinner, ignoring fast repeat taps
     * and calls made while loading, refreshing or still scrolling.
     */
    public void scrollToTopAndRefresh() {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (loadMoreHelper.isLoading()) {
            return;
        }
        if (pullRefreshView.isRefreshing()) {
            return;
        }
        // 0 is RecyclerView's idle scroll state.
        if (((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().getScrollState() != 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) ((AppRecyclerView) (pullRefreshView.refreshableView)).getRecyclerView().getLayoutManager();
        long delay = 50;
        if (layoutManager != null) {
            // Lists far down are first jumped to position 5 so the smooth scroll stays short; the
            // delay before refreshing then grows from 50 to 100 or 300 ms with the distance.
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                ((AppRecyclerView) (pullRefreshView.refreshableView)).getRecyclerView().scrollToPosition(5);
                delay = 300;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 100;
            }
        }
        ((AppRecyclerView) (pullRefreshView.refreshableView)).getRecyclerView().smoothScrollToPosition(0);
        ((AppRecyclerView) (pullRefreshView.refreshableView)).getRecyclerView().postDelayed(() -> pullRefreshView.setRefreshing(true), delay);
    }

    /**
     * Reports whether position 0 has view type 1; it is false before the first page creates the
     * adapter.
     */
    public boolean isFirstItemBanner() {
        if (adapter == null) {
            return false;
        }
        return adapter.getItemViewType(0) == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        // Acts only when the intent's "dynamicValue" extra equals this channel, and only once.
        if (broadcastHandled || channelId == null || !channelId.equals(intent.getStringExtra("dynamicValue"))) {
            return;
        }
        broadcastHandled = true;
        // NORMAL mode keeps any existing adapter; on the first call the adapter is still null, so
        // the first response creates it.
        loadInsertedNews(RefreshMode.NORMAL);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.setStatusBarColor(0);
    }
}
