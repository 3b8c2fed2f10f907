/*
 * Drives a pull-to-refresh list: it binds an adapter, empty view and loading footer to a ListView
 * or AppRecyclerView, then fetches pages by calling a named method on a target object through
 * reflection. Three entry points set the shared loadType before loadData runs: reload (0),
 * onRefresh (1) and onLoadMore (2, called by LoadMoreHelper). Responses arrive on the main thread
 * and pass through onSuccess or onError, which read loadType to choose between replacing and
 * appending items, and between the full-screen empty view and the footer error. Every new request
 * first disposes the previous observers.
 */
package com.galvinia.mobileen.comm.widget.recyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.comm.utils.ViewUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ListDataSource;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class DataLoader<T> implements PullToRefreshBase.OnRefreshListener, LoadMoreHelper.LoadMoreListener {
    private Builder<T> builder;
    private LoadMoreHelper loadMoreHelper;
    // 加载状态 0:loadData 1:refreshData 2:loadMoreData
    private int loadType;
    private EmptyView emptyView;
    private ResponseListener listener;
    /**
     * When true, a full page turns on the footer's no-more tip; set it before responses arrive for
     * it to take effect.
     */
    private boolean needNoMoreTip = true;
    private ApiObserver<List<T>> listObserver;
    private ApiObserver<PageResult<T>> pageObserver;

    /**
     * The builder must have refreshView set, and its refreshable view must be a ListView
     * (including ExpandableListView) or an AppRecyclerView, otherwise this throws. The empty view
     * and loading footer are attached before the adapter is bound.
     */
    private DataLoader(Builder<T> builder) {
        this.builder = builder;

        View refreshableView = builder.refreshView.refreshableView;
        boolean isListView = refreshableView instanceof ListView;
        if (!isListView && !(refreshableView instanceof AppRecyclerView)) {
            throw new RuntimeException("refresh view must be ListView or BerRecyclerView");
        }
        // 添加空样式页面
        if (builder.showEmpty) {
            emptyView = new EmptyView(builder.refreshView.getContext());
            // Retrying from the empty view runs a full reload, clearing the items and going back
            // to page 1.
            emptyView.setReloadListener(() -> reload());
        }
        // 设置滚动监听
        if (isListView) {
            ListView listView = (ListView) refreshableView;
            // This no-op listener is replaced when LoadMoreHelper is built below, because
            // AbsListView keeps a single OnScrollListener; the helper's listener is the one that
            // triggers loading more.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            if (builder.showEmpty) {
                ViewUtils.setEmptyView(listView, emptyView);
            }
            // 添加脚布局
            listView.addFooterView((View) builder.getLoadingView());
            // An ExpandableListView takes a BaseExpandableListAdapter, so the adapter is cast to
            // match the view; an adapter of the other kind throws ClassCastException.
            if (refreshableView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                if (builder.bindAdapter) {
                    expandableListView.setAdapter((BaseExpandableListAdapter) builder.adapter);
                }
            } else {
                if (builder.bindAdapter) {
                    listView.setAdapter((ListAdapter) builder.adapter);
                }
            }

        } else {
            AppRecyclerView appRecyclerView = (AppRecyclerView) refreshableView;

            if (builder.showEmpty) {
                appRecyclerView.setEmptyView(emptyView);
            }
            // For a RecyclerView, only a HeaderFooterAdapter is bound. The footer is set before
            // setAdapter because AppRecyclerView passes it to the adapter only there.
            if (builder.adapter instanceof HeaderFooterAdapter) {
                HeaderFooterAdapter adapter = (HeaderFooterAdapter) builder.adapter;
                appRecyclerView.setFooterView((View) builder.getLoadingView());
                if (builder.bindAdapter) {
                    appRecyclerView.setAdapter(adapter);
                }
            }
        }
        loadMoreHelper = new LoadMoreHelper(builder.refreshView);
        loadMoreHelper.setLoadingView(builder.getLoadingView());
        loadMoreHelper.setLoadMoreListener(this);
        if (builder.refreshEnabled) {
            builder.refreshView.setOnRefreshListener(this);
        }
    }

    /**
     * prepareRequest runs first because it stops the footer and clears its error flag; showError
     * below then sets that flag again. A first load, or a refresh while the adapter is empty,
     * shows the full-screen error when showEmpty is on. Otherwise the footer shows an error whose
     * retry calls loadData with the same loadType and page index; for example, a failed load of
     * page 3 requests page 3 again.
     */
    private void onError(String msg) {
        prepareRequest();
        if (loadType == 0 || (loadType == 1 && !ListUtils.isNotEmpty(builder.adapter.getItems()))) {
            if (builder.showEmpty) {
                emptyView.setEmptyType(EmptyView.LoadState.ERROR);
            }
        } else {
            loadMoreHelper.showError(() -> loadData());
        }
    }


    /**
     * A first load or a refresh replaces the adapter's items; a load-more appends them.
     */
    private void onSuccess(List<T> list) {
        prepareRequest();
        // 判断当前数据加载类型
        switch (loadType) {
            case 0:
            case 1:
                builder.adapter.replaceAll(list);
                break;
            case 2:
                builder.adapter.addAll(list);
                break;
        }
        // 判断数据是否充足
        if (list != null && list.size() >= builder.pageParams.size) {
            // 判断是否显示无更多数据的提示
            if (needNoMoreTip && builder.adapter.getItems().size() >= builder.getPageParams().size) {
                // The no-more tip is armed once the adapter holds at least one page, for example
                // 10 items with size 10.
                loadMoreHelper.getLoadingView().setNeedDisplayNoMoreTip(true);
            }
            // A page at least as long as size means another page may exist, so load-more stays on.
            // With size 10, receiving 10 items enables it, while 7 items or a null list disables
            // it and hides the footer.
            loadMoreHelper.enableLoadMore();
        } else {
            loadMoreHelper.disableLoadMore();
        }

    }

    /**
     * Builds the request for the current page index and subscribes; loadType is read only later,
     * when the response arrives. The call runs on the io scheduler and is observed on the Android
     * main thread, so onSuccess and onError can touch views. If the reflective call cannot be
     * built, it returns without subscribing.
     */
    private void loadData() {
        Observable observable;
        ApiObserver observer;
        if (builder.paged) {
            Observable<Response<PageResult<T>>> call = builder.getPageCall();
            if (call == null) {
                return;
            }
            // The builder's observer, or a default one, is stored in the field so cancelRequests
            // can dispose it. The default observer runs the listener's pre- and post-hooks around
            // onSuccess.
            pageObserver = builder.pageObserver == null ? new ApiObserver<PageResult<T>>() {
                // Forwards to the base onData; onData below calls this, so the base handling still
                // runs.
                protected void onPageData(PageResult<T> data) {
                    super.onData(data);
                }

                @Override
                protected void onResponse(Response<PageResult<T>> response) {
                    super.onResponse(response);
                    if (listener != null) {
                        listener.onPreProcess(loadType, response);
                    }
                    // The page's items are in response.data.content; the whole response goes only
                    // to the listener.
                    DataLoader.this.onSuccess(response.data.content);
                    if (listener != null) {
                        listener.onPostProcess(loadType, response);
                    }
                }

                @Override
                public void showToast(String msg) {
                    // Overriding showToast routes error messages to onError.
                    DataLoader.this.onError(msg);
                }

                @Override
                protected void onData(PageResult<T> data) {
                    onPageData(data);
                }
            } : builder.pageObserver;
            observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observer = pageObserver;
        } else {
            Observable<Response<List<T>>> call = builder.getListCall();
            if (call == null) {
                return;
            }
            listObserver = builder.listObserver == null ? new ApiObserver<List<T>>() {

                @Override
                protected void onResponse(Response<List<T>> response) {
                    super.onResponse(response);
                    if (listener != null) {
                        listener.onPreProcess(loadType, response);
                    }
                    // Unpaged responses carry the list directly in response.data.
                    DataLoader.this.onSuccess(response.data);
                    if (listener != null) {
                        listener.onPostProcess(loadType, response);
                    }
                }

                @Override
                public void showToast(String msg) {
                    DataLoader.this.onError(msg);
                }

                protected void onListData(List<T> data) {
                    super.onData(data);
                }

                @Override
                protected void onData(List<T> data) {
                    onListData(data);
                }
            } : builder.listObserver;
            observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observer = listObserver;
        }

        // Raw types let either branch's observable and observer share one subscribe call.
        observable.subscribe(observer);
    }

    /**
     * Runs when a response or error arrives and ends every in-progress indicator. A LOADING empty
     * view switches to EMPTY; whether it is visible depends on the list's empty-view handling. The
     * pull-to-refresh header and the footer spinner are stopped, which also clears the footer's
     * error flag.
     */
    private void prepareRequest() {
        if (builder.showEmpty) {
            if (EmptyView.LoadState.LOADING.equals(emptyView.getEmptyType())) {
                emptyView.setEmptyType(EmptyView.LoadState.EMPTY);
            }
        }
        if (builder.refreshView.isRefreshing()) {
            builder.refreshView.onRefreshComplete();
        }
        if (loadMoreHelper != null && loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
    }

    /**
     * 在重发请求前取消先前所有的请求
     */
    private void cancelRequests() {
        // Disposing keeps a late response from an older request from being handled under the new
        // loadType. For example, a slow page-2 load-more result would otherwise be appended after
        // a refresh.
        if (listObserver != null) {
            listObserver.dispose();
        }
        if (pageObserver != null) {
            pageObserver.dispose();
        }
    }

    /**
     * 首次加载（也是重新加载）的方法：
     */
    public void reload() {
        // Cancels first so nothing in flight can refill the adapter after the clear below.
        cancelRequests();
        this.loadType = 0;
        // Load-more stays off until onSuccess sees a full page.
        loadMoreHelper.resetLoadMore();
        // getPageParams creates index 1, size 10 parameters if none were given; the direct field
        // reads in onRefresh and onLoadMore rely on them existing.
        builder.getPageParams().index = 1;
        builder.adapter.clear();
        if (builder.showEmpty) {
            emptyView.setEmptyType(EmptyView.LoadState.LOADING);
        }

        loadData();
    }

    /**
     * 下拉刷新，会触发这个方法：
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Unlike reload, this keeps the items in the adapter until the new first page replaces
        // them and does not set the empty view to LOADING.
        cancelRequests();
        loadType = 1;
        builder.pageParams.index = 1;

        loadData();
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setNeedNoMoreTip(boolean needNoMoreTip) {
        this.needNoMoreTip = needNoMoreTip;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * 上拉加载更多，会触发这个方法：
     */
    @Override
    public void onLoadMore() {
        cancelRequests();
        loadType = 2;
        // The index advances before the request, for example from 2 to 3; if that fails, the
        // footer retry calls loadData and asks for page 3 again.
        builder.pageParams.index += 1;
        loadData();
    }

    /**
     * Holds the configuration that the DataLoader constructor and every later request read.
     * setRefreshView must be called before build or getLoadingView, since both use the refresh
     * view's context. The setters return the raw Builder type.
     */
    public static class Builder<T> {
        private PullToRefreshBase refreshView;
        private LoadingView loadingView;
        private boolean paged;
        private ListDataSource<T> adapter;
        private PageParams pageParams;
        private String methodName;
        private Object target;
        private Observable<Response<List<T>>> listCall;
        private ApiObserver<List<T>> listObserver;
        private ApiObserver<PageResult<T>> pageObserver;
        /**
         * By default the empty view is shown, pull-to-refresh is enabled and the adapter is bound
         * to the view.
         */
        private boolean showEmpty = true;
        private boolean refreshEnabled = true;
        private boolean bindAdapter = true;

        public Builder() {
        }

        public Builder setListObserver(ApiObserver<List<T>> listObserver) {
            this.listObserver = listObserver;
            return this;
        }

        public Builder setRefreshView(PullToRefreshBase refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setPageParams(PageParams pageParams) {
            this.pageParams = pageParams;
            return this;
        }

        public Builder setAdapter(ListDataSource adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setTarget(Object target) {
            this.target = target;
            return this;
        }

        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder setShowEmpty(boolean showEmpty) {
            this.showEmpty = showEmpty;
            return this;
        }

        public DataLoader<T> build() {
            return new DataLoader<>(this);
        }

        /**
         * Created lazily and cached, so the list footer and LoadMoreHelper share one instance.
         */
        public LoadingView getLoadingView() {
            if (loadingView == null) {
                loadingView = new GIFLoadingView(refreshView.getContext());
            }
            return loadingView;
        }


        public Builder setPaged(boolean paged) {
            this.paged = paged;
            return this;
        }

        /**
         * Lazily creates defaults of page 1 and 10 items per page.
         */
        public PageParams getPageParams() {
            if (pageParams == null) {
                pageParams = new PageParams();
                pageParams.index = 1;
                pageParams.size = 10;
            }
            return pageParams;
        }

        /**
         * Looks up a public method on the target's class named methodName that takes one HashMap,
         * and invokes it with the page parameters converted to a map. It runs on every loadData,
         * so each call carries the current index. Reflection failures, or a result that is not an
         * Observable, are caught and printed.
         */
        public Observable<Response<List<T>>> getListCall() {
            try {
                Method method = target.getClass().getMethod(methodName, HashMap.class);
                listCall = (Observable<Response<List<T>>>) method.invoke(target,
                        ReflectMapper.toMap(getPageParams()));
            } catch (Exception e) {
                e.printStackTrace();
                listCall = null;
            }
            // On failure, null is returned, which loadData treats as nothing to request.
            return listCall;
        }

        /**
         * Same lookup as getListCall, for paged endpoints whose response wraps the items in a
         * PageResult; nothing is cached.
         */
        public Observable<Response<PageResult<T>>> getPageCall() {
            try {
                Method method = target.getClass().getMethod(methodName, HashMap.class);
                return (Observable<Response<PageResult<T>>>) method.invoke(target, ReflectMapper.toMap(getPageParams()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * index is 1-based. size is both the requested page size and the threshold that onSuccess
     * compares the returned count against.
     */
    public static class PageParams {
        public int index = 1;
        public int size = 10;
    }

    /**
     * type receives DataLoader's loadType (0 reload, 1 refresh, 2 load-more). onPreProcess runs
     * before the items reach the adapter, onPostProcess after.
     */
    public static interface ResponseListener<T> {
        void onPreProcess(int type, Response<T> response);

        void onPostProcess(int type, Response<T> response);
    }
}
