/*
 * Shows news search results for a keyword and optional category passed in the launch extras, and
 * lets the user search again from the toolbar field. Every request goes through loadData(mode):
 * NORMAL and DOWN restart from cursor 0 and replace the list, while UP sends the cursor returned
 * by the previous response and appends to it. initViews wires pull-to-refresh to DOWN, the
 * load-more footer to UP, and a list header that shows the result count. The lifecycle loadData()
 * starts the first NORMAL request, and Enter in the key field starts a new one.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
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

/**
 * 搜索结果
 */
public class ActivityHomeSearchResult extends BaseActivity implements View.OnKeyListener {

    /**
     * Bound by ActivityHomeSearchResult_ViewBinding; its refreshableView is cast to
     * AppRecyclerView to reach the adapter, header and footer.
     */
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * Created by the first successful response, so it stays null until then and is reused for
     * every later page.
     */
    private SearchResultAdapter adapter;

    private GIFLoadingView loadingView;
    private LoadMoreHelper loadMoreWrapper;
    /**
     * Paging position for the next request: 0 for a fresh search, then the lastCursor of the
     * latest response. For example, a first page that returns lastCursor 42 makes the next
     * load-more send "42".
     */
    private long cursor;
    /**
     * Read once from the launch extras in loadData(), so a keyword typed later is searched under
     * the same category.
     */
    private String category;
    @BindView(R.id.et_key)
    EditText etKey;
    /**
     * Text view inside the list header built in initViews; it is updated only when a first page
     * loads.
     */
    private TextView resultCountView;

    /**
     * Packs the keyword and category under the extras keys "key" and "category", which loadData()
     * reads back.
     */
    public static void start(Activity activity, String key, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("category", category);
        ActivityNavigator.startActivityWithExtras(activity, ActivityHomeSearchResult.class, bundle);
    }

    /**
     * Issues one search request for the text currently in the key field. It uses loadMoreWrapper,
     * loadingView and resultCountView, so initViews must have run first.
     */
    private void loadData(final RefreshMode mode) {
        // Any mode other than UP starts over: load-more is re-armed, the no-more tip is re-enabled
        // and the cursor is reset so the first page is requested.
        if (mode != RefreshMode.UP) {
            ((LoadMoreHelper) loadMoreWrapper).resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
            cursor = 0L;
        }
        // The keyword is read from the field on every call, so editing it and then pulling to
        // refresh searches the new text.
        String key = etKey.getText().toString().trim();
        swipeHelper
                .bindRequest(ApiClient.getInstance().createService(NewsApiService.class).searchNews(key, category, String.valueOf(cursor)), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsResponse>() {
                    @Override
                    protected void onData(NewsResponse response) {
                        super.onData(response);
                        // Ends whichever spinner started this request, pull-down or footer, before
                        // the list changes.
                        stopLoading();
                        if (adapter == null) {
                            adapter = new SearchResultAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }
                        // Stored before the feeds are checked, so an empty page also updates the
                        // cursor.
                        cursor = response.lastCursor;
                        // There are four outcomes. A non-empty first page replaces the list and
                        // shows the total. A non-empty UP page appends. An empty first page clears
                        // the list and shows zero. An empty UP page turns load-more off, so the
                        // footer stops asking.
                        if (ListUtils.isNotEmpty(response.feeds)) {
                            ((LoadMoreHelper) loadMoreWrapper).enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.replaceAll(response.feeds);
                                // For example, a total of 37 displays "37条搜索结果", the count
                                // followed by the words for search results.
                                resultCountView.setText(String.format("%1$d条搜索结果", response.total));
                            } else {
                                adapter.addAll(response.feeds);
                            }
                        } else {
                            if (mode != RefreshMode.UP) {
                                adapter.replaceAll((List<NewsEntity>) null);
                                resultCountView.setText("0条搜索结果");
                            } else {
                                loadMoreWrapper.disableLoadMore();
                            }
                        }
                        // Runs for every successful response, including empty ones, so the list
                        // takes the place of the loading or error view.
                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String message) {
                        super.showToast(message);
                        stopLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Checks each indicator before stopping it, so an indicator that is not running is left
     * untouched.
     */
    private void stopLoading() {
        if (((LoadMoreHelper) loadMoreWrapper).isLoading()) {
            ((LoadMoreHelper) loadMoreWrapper).stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_search_result;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void loadData() {
        // Registers the retry action before any request is sent, so the error state set in
        // showToast has a reload path.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        category = getIntent().getStringExtra("category");
        String key = getIntent().getStringExtra("key");
        // ListUtils.isNotEmpty is applied to strings here; the field is filled only when a keyword
        // was passed.
        if (ListUtils.isNotEmpty(key)) {
            etKey.setText(getIntent().getStringExtra("key"));
        }
        // With neither a category nor a keyword there is nothing to search, so the empty state is
        // shown and no request is sent.
        if (!ListUtils.isNotEmpty(category) && !ListUtils.isNotEmpty(key)) {
            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
            return;
        }
        // Posting queues the first request on the view's message queue, so it runs after the
        // current setup pass rather than inside it.
        pullRefreshView.post(()->loadData(RefreshMode.NORMAL));
    }

    @Override
    public void initViews() {
        super.initViews();
        // The footer, refresh and load-more hooks are all built here, and loadData(mode) depends
        // on every one of them.
        loadMoreWrapper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        ((LoadMoreHelper) loadMoreWrapper).setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pull-down maps to DOWN and reaching the footer maps to UP; these are the two non-initial
        // modes handled by loadData(mode).
        pullRefreshView.setOnRefreshListener(refreshView -> loadData(RefreshMode.DOWN));
        ((LoadMoreHelper) loadMoreWrapper).setLoadMoreListener((LoadMoreHelper.LoadMoreListener) () -> loadData(RefreshMode.UP));
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true).build());

        // Inflated without a parent and installed as the list header; resultCountView is kept so
        // each search can update its count.
        View header = getLayoutInflater().inflate(R.layout.item_home_search_header, null, false);
        resultCountView = header.findViewById(R.id.tv);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(header);
        etKey.setOnKeyListener(this);
    }

    public void onClickCancel(View view) {
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Enter is handled. Other keys and the Enter release return false,
        // so the event continues to the field.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && event != null
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            // A blank or all-space entry shows the empty state instead of searching. Any other
            // entry runs a fresh NORMAL search with the new text.
            if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
                loadData(RefreshMode.NORMAL);
            } else {
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.header_layout_home_search;
    }

    /**
     * Declared as an inner class, not a static one, so holders can be inflated with the activity's
     * layout inflater; each row is a VHNewsSearch built from item_home_search.
     */
    class SearchResultAdapter extends HeaderFooterAdapter<NewsEntity> {

        public SearchResultAdapter(List<NewsEntity> items, Context context) {
            super(items, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Each holder is built with the adapter's context.
            return new VHNewsSearch(ActivityHomeSearchResult.this.getLayoutInflater().inflate(R.layout.item_home_search, null, false),context);
        }
    }
}
