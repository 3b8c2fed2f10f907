/*
 * Shows a paged list of bid search results for a keyword plus four filters (category, type,
 * region, time range), and lets the user change those filters. The filter values first come from
 * the launching intent. Later they come from broadcasts sent by the filter pages inside a
 * drop-down FilterPopup, and each change reruns the query from the first page.
 * loadData(RefreshMode) builds the request from the current filter fields and cursor. Its observer
 * replaces the list on a normal or pull-down load, and appends to it on RefreshMode.UP (load
 * more). FilterPopup's show and dismiss overrides keep the popup, the dimming view vHalf and swipe
 * enabling in step.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.entity.bid.BidType;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.bid.BidAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class ActivityBidSearchResult extends BaseActivity implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    private BidAdapter resultAdapter;

    @BindView(R.id.ll_category)
    LinearLayout llCategory;


    @BindView(R.id.v_half)
    View vHalf;

    @BindView(R.id.et_key)
    EditText etKey;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * These are the query parameters sent with every search. Any that are null are turned into
     * empty strings by loadData before the request is built.
     */
    String typeIds, regionId, timeRange, keyword, bidType, tag;
    /**
     * A null cursor requests the first page. After each response that brings a new page, it holds
     * that response's lastCursor, which is then sent back to fetch the next page.
     */
    private String cursor;
    FilterPopup filterPopup;
    List<BidType> allBidTypes, selectedBidTypes;
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Holds the first page of the current query, but only when that page had items. Set only on
     * non-UP loads, and cleared when a new query starts. It decides whether an end-of-data
     * response should show the empty layout.
     */
    BidResponseEntity lastResponse;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_are)
    TextView tvAre;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Index key matches the popup page: 0 category, 1 type, 2 region, 3 date. That tab gets the
     * orange arrow and the other three black; -1 turns all four black.
     */
    private void highlightFilter(int key) {
        tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, (key == 0) ?
                R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, (key == 1) ?
                R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        tvAre.setCompoundDrawablesWithIntrinsicBounds(0, 0, (key == 2) ?
                R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, (key == 3) ?
                R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
    }

    /**
     * Only "key" and "tag" are passed. The other extras read in initViews stay null here, and
     * loadData turns them into empty strings.
     */
    public static void start(Activity activity, String key, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("tag", tag);
        ActivityNavigator.startActivityWithExtras(activity, ActivityBidSearchResult.class, bundle);
    }

    /**
     * 加载数据
     *
     * @param mode 加载模式（下拉刷新和上啦加载）
     */
    private void loadData(final RefreshMode mode) {
        // Any load except load-more starts the query over: it drops the cursor and the remembered
        // first page, and re-arms paging.
        if (mode != RefreshMode.UP) {
            cursor = null;
            lastResponse = null;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // Replaces null filters with "" so that six of the seven request arguments are never null.
        // Only cursor may stay null, for the first page.
        if (keyword == null) {
            keyword = "";
        }
        if (tag == null) {
            tag = "";
        }
        if (timeRange == null) {
            timeRange = "";
        }
        if (typeIds == null) {
            typeIds = "";
        }
        if (regionId == null) {
            regionId = "";
        }
        if (bidType == null) {
            bidType = "";
        }

        swipeHelper.bindRequest(
                ApiClient
                        .getInstance()
                        .createService(BidApiService.class)
                        .loadBidSearch(keyword, tag, timeRange, typeIds, regionId, bidType, cursor), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<BidResponseEntity>() {
                    @Override
                    protected void onData(BidResponseEntity resultResponseEntity) {
                        // Stops the footer spinner and the pull-refresh indicator whatever the
                        // response holds.
                        finishLoading();
                        // The adapter is created lazily on the first response, starting with an
                        // empty list.
                        if (resultAdapter == null) {
                            resultAdapter = new BidAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(resultAdapter);
                        }
                        if (resultResponseEntity == null) {
                            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                            return;
                        }
                        // A page counts as new only when lastCursor is non-empty and differs from
                        // the cursor just sent. Example: sending null and getting "a" is a new
                        // page, and cursor becomes "a". Sending "a" and getting "a" again falls
                        // through to the end-of-data branch below.
                        if (!TextUtils.isEmpty(resultResponseEntity.lastCursor) && !resultResponseEntity.lastCursor.equals(cursor)) {
                            cursor = resultResponseEntity.lastCursor;
                            llEmpty.setVisibility(View.GONE);
                            if (ListUtils.isNotEmpty(resultResponseEntity.feeds)) {
                                // A page with fewer than five items is treated as the last one.
                                // For example, 3 feeds disables load more, while 5 or more keeps
                                // it enabled.
                                if (resultResponseEntity.feeds.size() < 5) {
                                    loadMoreHelper.disableLoadMore();
                                } else {
                                    loadMoreHelper.enableLoadMore();
                                }
                                // A refresh replaces the whole list and remembers the page;
                                // load-more appends to what is shown.
                                if (mode != RefreshMode.UP) {
                                    lastResponse = resultResponseEntity;
                                    resultAdapter.replaceAll(lastResponse.feeds);
                                } else {
                                    resultAdapter.addAll(resultResponseEntity.feeds);
                                }
                            } else {
                                // A new cursor with no feeds ends paging. On a refresh the list is
                                // cleared and llEmpty is shown; on load-more the items already
                                // shown are kept.
                                loadMoreHelper.disableLoadMore();
                                if (mode != RefreshMode.UP) {
                                    resultAdapter.replaceAll((List) null);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            swipeHelper.removeEmptyView();
                            return;
                        }
                        // No new cursor means no more pages. If the current query's first page had
                        // items, the list is left as it is; otherwise it is cleared and the empty
                        // layout is shown.
                        loadMoreHelper.disableLoadMore();
                        if ((lastResponse != null && ListUtils.isNotEmpty(lastResponse.feeds)) || (lastResponse != null && ListUtils.isNotEmpty(lastResponse.feeds))) {
                        } else {
                            swipeHelper.removeEmptyView();
                            resultAdapter.replaceAll((List) null);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    // Used as the failure hook: besides the toast, it stops both loading
                    // indicators and switches the empty view to its error state.
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        finishLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });

    }


    /**
     * Each stop is guarded, so it only acts on an indicator that is active.
     */
    private void finishLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bid_search_result;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void loadData() {
        // On the first load a full-screen loading state is shown, and the empty view's retry
        // reruns a normal load.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    private LoadMoreHelper loadMoreHelper;
    private GIFLoadingView loadingView;

    @Override
    public void initViews() {
        super.initViews();
        applyStatusBarPadding();
        allBidTypes = new ArrayList<>();
        selectedBidTypes = new ArrayList<>();
        // loadMoreHelper and loadingView must exist before any loadData call, because loadData
        // uses both.
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pulling down reloads from the first page (DOWN resets the cursor). Reaching the end
        // triggers UP, which appends the next page.
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadData(RefreshMode.DOWN);
        });
        loadMoreHelper.setLoadMoreListener(() -> {
            loadData(RefreshMode.UP);
        });
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.darkGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true).build());
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Filter values come from the intent. Each "_text" extra is the label shown on the
        // matching tab, and it is applied only when that value is non-empty.
        bidType = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("key");
        tag = getIntent().getStringExtra("tag");
        typeIds = getIntent().getStringExtra("typeIds");
        regionId = getIntent().getStringExtra("regionId");
        timeRange = getIntent().getStringExtra("timeRange");
        if (ListUtils.isNotEmpty(keyword)) {
            etKey.setText(keyword);
        }
        if (ListUtils.isNotEmpty(bidType)) {
            tvType.setText(getIntent().getStringExtra("type_text"));
        }
        if (ListUtils.isNotEmpty(typeIds)) {
            tvCategory.setText(getIntent().getStringExtra("typeIds_text"));
        }
        if (ListUtils.isNotEmpty(regionId)) {
            tvAre.setText(getIntent().getStringExtra("regionId_text"));
        }
        if (ListUtils.isNotEmpty(timeRange)) {
            tvDate.setText(getIntent().getStringExtra("timeRange_text"));
        }
        etKey.setOnKeyListener(this);
        // Listens for filter choices made on the popup pages; the receiver is unregistered in
        // onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM");
    }

    /**
     * The four tab handlers share one lazily created popup. Each hides the keyboard and shows the
     * popup under llCategory only if it is hidden, so switching tabs keeps it open. It then
     * switches to the matching page and highlights that tab.
     */
    public void onClickAre(View view) {
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showPage(2);
        highlightFilter(2);
    }

    /**
     * Tapping the dimmed background closes the popup and clears every tab highlight.
     */
    @OnClick(R.id.v_half)
    public void onClickBackground(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            highlightFilter(-1);
        }
    }

    public void onClickBid(View view) {
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showPage(1);
        highlightFilter(1);
    }

    /**
     * Closes the popup first, then finishes the activity.
     */
    public void onClickCancel(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        finish();
    }

    public void onClickCategory(View view) {
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showPage(0);
        highlightFilter(0);
    }

    public void onClickDate(View view) {
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showPage(3);
        highlightFilter(3);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy, and the broadcast receiver is
        // unregistered after it.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only Enter key-down acts. It consumes the event even when the box is blank; blank input
        // keeps the previous keyword and triggers no reload.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            String key = etKey.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                keyword = key;
                loadData(RefreshMode.NORMAL);
            }
            return true;
        }

        return false;
    }


    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object object) {
        // In the intent, "type" says which filter changed (the same index as the popup page),
        // "left" is the new value and "text" is its label. After the inner switch, including for
        // an unknown type, the query reruns from the first page and the highlights are cleared.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM":
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                switch (intent.getIntExtra("type", -1)) {
                    case 0:
                        typeIds = intent.getStringExtra("left");
                        tvCategory.setText(intent.getStringExtra("text"));
                        break;
                    case 1:
                        bidType = intent.getStringExtra("left");
                        tvType.setText(intent.getStringExtra("text"));
                        // bidType "3" maps to selectedTypeIndex 1, and any other value maps to 0.
                        // When the index is unchanged, break leaves the inner switch and skips the
                        // rebuild, but the reload below still runs. Example: from index 0, "3"
                        // sets 1 and rebuilds; a second "3" breaks.
                        if ("3".equals(bidType)) {
                            if (selectedTypeIndex == 1) {
                                break;
                            } else {
                                selectedTypeIndex = 1;
                            }
                        } else {
                            if (selectedTypeIndex == 0) {
                                break;
                            } else {
                                selectedTypeIndex = 0;
                            }
                        }
                        // Rebuilds selectedBidTypes with at most one entry: the first type in
                        // allBidTypes whose id is null. This happens only when the index is below
                        // allBidTypes' size.
                        selectedBidTypes.clear();
                        if (selectedTypeIndex < allBidTypes.size()) {
                            for (BidType type : allBidTypes) {
                                if (type.id != null)
                                    continue;
                                selectedBidTypes.add(type);
                                break;
                            }
                        }
                        break;
                    case 2:
                        regionId = intent.getStringExtra("left");
                        tvAre.setText(intent.getStringExtra("text"));
                        break;
                    case 3:
                        timeRange = intent.getStringExtra("left");
                        tvDate.setText(intent.getStringExtra("text"));
                        break;
                }
                loadData(RefreshMode.NORMAL);
                highlightFilter(-1);
                break;
        }
    }

    /**
     * Starts at 0, so on the first type choice only a "3" bidType leads to a rebuild.
     */
    int selectedTypeIndex;

    /**
     * A full-width popup that holds a pager with one page per filter tab.
     */
    class FilterPopup extends PopupWindow {
        HackyViewPager viewPager;
        FilterPopup.PageAdapter pagerAdapter;

        FilterPopup(Context context) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Assigns the activity's broadcastManager field, using the popup's context.
            broadcastManager = DalvoRoBroadcastManager.getInstance(context);
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bid_search, null, false);
            setContentView(view);
            viewPager = (HackyViewPager) view.findViewById(R.id.hvp);
            viewPager.setLocked(true);
            // An offscreen limit of 4 with 4 pages keeps every page attached once the pager has
            // laid them out.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(this.pagerAdapter = new FilterPopup.PageAdapter(context));
        }

        /**
         * Switches page without animation. Posting to the pager defers the ACTION_LOAD_DATA
         * broadcast, which carries the page index, until the current message is done.
         */
        void showPage(int type) {
            viewPager.setCurrentItem(type, false);
            viewPager.post(() -> {
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", type);
            });
        }

        @Override
        public void dismiss() {
            // dismiss and showAsDropDown mirror each other: closing hides vHalf and re-enables
            // swipe, and opening does the reverse.
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeHelper.setSwipeEnabled(true);
        }

        @Override
        public void showAsDropDown(android.view.View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeHelper.setSwipeEnabled(false);
        }

        class PageAdapter extends PagerAdapter {
            ViewBidSearchPage[] pages;

            /**
             * All four pages are built up front, each with its page index and "result".
             */
            public PageAdapter(Context context) {
                pages = new ViewBidSearchPage[4];
                pages[0] = new ViewBidSearchPage(context, 0, "result");
                pages[1] = new ViewBidSearchPage(context, 1, "result");
                pages[2] = new ViewBidSearchPage(context, 2, "result");
                pages[3] = new ViewBidSearchPage(context, 3, "result");
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is returned for a position each time instead of a new
                // one.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return 4;
            }
        }
    }

}
