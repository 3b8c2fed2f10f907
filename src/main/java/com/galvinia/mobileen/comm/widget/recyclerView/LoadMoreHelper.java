/*
 * Watches for the end of a scrollable view and asks a LoadMoreListener for the next page. At
 * construction it hooks a scroll listener into a ListView, ScrollView or AppRecyclerView; other
 * view types get none. Loading fires only when every gate flag allows it. The owner drives those
 * flags: enableLoadMore after a full page, stopLoading when a response arrives, showError on
 * failure and resetLoadMore before a fresh load. setLoadingView must be called before the first
 * scroll can reach tryLoadMore, which uses the loading view.
 */
package com.galvinia.mobileen.comm.widget.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;

public class LoadMoreHelper<T extends View> {
    private T refreshableView;
    private PullToRefreshBase<T> refreshView;
    private LoadingView loadingView;
    private LoadMoreListener loadMoreListener;
    /**
     * loadable starts false, so nothing loads until enableLoadMore. loading blocks repeat
     * requests, and errorShown blocks them until stopLoading.
     */
    private boolean enabled = true;
    private boolean loading = false;
    private boolean loadable = false;
    private boolean visible = true;
    private boolean errorShown = false;

    public LoadMoreHelper(final PullToRefreshBase<T> refreshView) {
        this.refreshView = refreshView;
        refreshableView = refreshView.refreshableView;
        bindScrollListener();
    }

    private void bindScrollListener() {
        if (refreshableView instanceof ListView) {
            bindListView();
        } else if (refreshableView instanceof ScrollView) {
            bindScrollView();
        } else if (refreshableView instanceof AppRecyclerView) {
            bindRecyclerView();
        }
    }

    private void bindListView() {
        ListView listView = (ListView) refreshableView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops. getCount includes footer rows, so the
                // tolerance of 1 fires while the footer is still just off-screen. With 10 items
                // and a footer, the last index is 10, and a last visible position of 9 or 10
                // triggers.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getAdapter() == null) {
                        return;
                    }
                    int lastItemIndex = listView.getCount() - 1;
                    if (Math.abs(listView.getLastVisiblePosition() - lastItemIndex) <= 1) {
                        tryLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void bindScrollView() {
        final ScrollView scrollView = (ScrollView) refreshableView;
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (scrollView.getChildCount() == 0) {
                            return;
                        }
                        // Skipping scrollY 0 stops a child shorter than the view from triggering,
                        // since then the bottom threshold is zero or negative.
                        if (scrollView.getScrollY() <= 0) {
                            return;
                        }

                        // The bottom is reached when scrollY covers the overflow; a 2000 px child
                        // in an 800 px view triggers at scrollY 1200 or more.
                        if (scrollView.getScrollY() >= (scrollView.getChildAt(0).getHeight() - scrollView.getHeight())) {
                            tryLoadMore();
                        }
                    }
                });
    }

    private void bindRecyclerView() {
        AppRecyclerView appRecyclerView = (AppRecyclerView) refreshableView;
        appRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
                // onScrolled fires on every scroll step, so canLoadMore is what prevents repeat
                // requests.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 21 items the last position is 20, and seeing position 20
                // triggers.
                if (lastItemPosition >= recyclerView.getAdapter().getItemCount() - 1) {
                    tryLoadMore();
                }
            }
        });

    }

    /**
     * loading is set before the listener is called, so scroll events during the request are
     * rejected by canLoadMore.
     */
    private void tryLoadMore() {
        if (canLoadMore()) {
            if (loadMoreListener != null) {
                loadingView.showLoading();
                loading = true;
                loadMoreListener.onLoadMore();
            }
        }
    }

    private boolean canLoadMore() {
        // A pull-to-refresh in progress also blocks loading more, so the two requests don't
        // overlap.
        return !refreshView.isRefreshing() && enabled && !loading && loadable && visible && !errorShown;
    }

    public void loadMore() {
        tryLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * errorShown stops automatic loading until stopLoading clears it; until then, retry comes only
     * through the reload listener.
     */
    public void showError(final LoadingView.ReloadListener reloadListener) {
        errorShown = true;
        loadingView.showError();  // 提示加载错误
        loadingView.setReLoadListener(reloadListener);
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void stopLoading() {
        errorShown = false;
        loading = false;
        loadingView.hideLoading();
    }

    public void enableLoadMore() {
        loadable = true;
        loadingView.showFooter();
    }

    /**
     * Also sets loading to false, so a short last page ends the loading state while the footer is
     * hidden.
     */
    public void disableLoadMore() {
        loading = false;
        loadable = false;
        loadingView.hideFooter();
    }

    /**
     * Leaves the footer hidden, load-more off and the no-more tip cleared, ready for a first load.
     */
    public void resetLoadMore() {
        loadable = false;
        loading = false;
        loadingView.showFooter();
        loadingView.hideFooter();
        loadingView.setNeedDisplayNoMoreTip(false);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public boolean isLoading() {
        return loading;
    }

    public static interface LoadMoreListener {
        void onLoadMore();
    }
}
