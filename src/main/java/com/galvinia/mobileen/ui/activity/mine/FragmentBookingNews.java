/*
 * Shows a cursor-paged list of booked news feeds with pull-to-refresh, load-more at the bottom and
 * an empty-state panel. The panel's button either starts login or broadcasts a request to open the
 * category screen. loadData wires the pager, footer, divider and listeners, then starts the first
 * load. Every later fetch goes through loadNews, whose mode picks the cursor sent and whether
 * results replace or extend the adapter. lastCursor carries state from each non-empty response to
 * the next UP request, and the adapter is created on the first response.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.mine.BookingAdapterNews;

import java.util.ArrayList;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class FragmentBookingNews extends BaseFragment{
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    private LoadMoreHelper loadMoreHelper;
    private BookingAdapterNews adapter;
    /**
     * Cursor taken from the last non-empty response; only UP requests send it, and DOWN resets it
     * to 0.
     */
    private long lastCursor;
    private GIFLoadingView loadingView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_booking_news;
    }

    @Override
    public void loadData() {
        // The helper drives the footer loading view; the no-more tip starts enabled so an
        // exhausted list can show it.
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView)pullRefreshView.contentView).setFooterView(loadingView);
        // Pull-down maps to DOWN (restart from cursor 0) and reaching the end maps to UP (append
        // from lastCursor); both pass needLoading false.
        pullRefreshView.setOnRefreshListener(refreshView -> loadNews(RefreshMode.DOWN, false));
        loadMoreHelper.setLoadMoreListener(() -> loadNews(RefreshMode.UP, false));
        ((AppRecyclerView)pullRefreshView.contentView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
        // Logged-out users are sent to login instead of the broadcast; the label set below is
        // refreshed again in onLoggedIn.
        tvBooking.setOnClickListener((View v) -> {
            if (!delegate.isLoggedIn()) {
                delegate.startLogin();
                return;
            }
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_GOTO_CATEGORY");
        });
        tvBooking.setText(delegate.isLoggedIn() ? "Subscribe" : "Log In");
        // The first load uses NORMAL, so it requests cursor 0 and replaces the list.
        delegate.showLoading();
        loadNews(RefreshMode.NORMAL, false);
    }

    /**
     * DOWN resets the cursor to 0 and turns the no-more tip back on. UP appends from lastCursor.
     * NORMAL replaces the list from the first page.
     */
    public void loadNews(RefreshMode refreshMode, boolean needLoading){
        // Only DOWN clears the load-more state up front; NORMAL also requests cursor 0 but leaves
        // lastCursor and paging state until a response arrives.
        if (refreshMode == RefreshMode.DOWN){
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
            lastCursor = 0;
        }
        // The cursor argument is "0" for every mode but UP, e.g. UP with lastCursor 1200 sends
        // "1200"; needLoading selects the LOADING transformer type instead of NORMAL.
        delegate.bindRequest(ApiClient.getInstance().createService(NewsApiService.class)
                .getBookingNews(String.valueOf(refreshMode == RefreshMode.UP ? lastCursor : 0)),
                needLoading ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsResponse>() {
                    // onData forwards here; the spinners are stopped first whatever the outcome.
                    protected void onResponse(NewsResponse response) {
                        super.onData(response);
                        stopRefreshing();
                        // The adapter is created on the first response only and reused afterwards.
                        if (adapter == null){
                            adapter = new BookingAdapterNews(new ArrayList<>(), getActivity());
                            ((AppRecyclerView)pullRefreshView.contentView).setAdapter(adapter);
                        }
                        // A null body on UP only stops further paging and keeps the rows; on DOWN
                        // or NORMAL it clears the list and shows the empty panel.
                        if (response == null){
                            if (refreshMode == RefreshMode.UP){
                                loadMoreHelper.disableLoadMore();
                            }else {
                                adapter.replaceAll(new ArrayList<>());
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if (!ListUtils.isNotEmpty(response.feeds)){
                            loadMoreHelper.disableLoadMore();
                            if (refreshMode != RefreshMode.UP){
                                adapter.replaceAll(new ArrayList<>());
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // A non-empty page stores the next cursor and re-enables paging that
                            // an earlier empty page may have disabled.
                            lastCursor = response.lastCursor;
                            loadMoreHelper.enableLoadMore();
                            if (refreshMode == RefreshMode.UP){
                                adapter.addAll(response.feeds);
                            }else{
                                adapter.replaceAll(response.feeds);
                                // feeds is non-empty in this branch, so this always hides the
                                // empty panel.
                                llEmpty.setVisibility(ListUtils.isNotEmpty(response.feeds) ? View.GONE : View.VISIBLE);
                            }
                        }
                        // Every handled response removes the delegate's empty view; the error path
                        // sets it to ERROR instead.
                        delegate.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        stopRefreshing();
                        delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(NewsResponse data) {
                        onResponse(data);
                    }
                });
    }

    /**
     * Refetches page one with the loading transformer only while the adapter holds 10 items or
     * fewer, e.g. 8 items reloads and 11 does nothing. It needs a prior response, since adapter is
     * null until then.
     */
    public void loadMoreIfNeeded(){
        if (adapter.getItemCount() > 10){
            return;
        }
        loadNews(RefreshMode.NORMAL, true);
    }

    /**
     * Ends whichever indicator is active so neither the footer nor the pull header keeps spinning
     * after a response.
     */
    private void stopRefreshing() {
        if (loadMoreHelper.isLoading()){
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()){
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onLoggedIn() {
        tvBooking.setText(delegate.isLoggedIn() ? "Subscribe" : "Log In");
        loadNews(RefreshMode.NORMAL, false);
    }
}
