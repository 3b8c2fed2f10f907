/*
 * Shows one news category: a header with the category details and a subscribe control, over a
 * paged news list inside a pull-to-refresh recycler view. Every load, whether initial, pull-down
 * or load-more, first fetches the category detail, which rebuilds shareEntity and the header, and
 * then fetches news with the same RefreshMode. lastCursor carries paging between responses and
 * load-more requests. A subscribe click made while logged out is kept in pendingCategory and
 * replayed after login. A scroll listener fades the header in as the list moves, and lifecycle
 * events are reported to AuthManager.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.entity.news.NewsSubscriber;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.news.NewsHorizontalVH;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ActivityCategoryDetail extends BaseActivity implements CategoryDetailHeader.OnCategoryClickListener {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;

    /**
     * Bound to ib_left_c. It is hidden while the list is scrolled down and shown again at the top.
     */
    @BindView(R.id.ib_left_c)
    ImageButton ibLeft;

    @BindView(R.id.ib_right_c)
    ImageButton ibRight;

    /**
     * Created in initViews. A pull-down resets it, and each news response enables or disables
     * further loading.
     */
    LoadMoreHelper loadMoreHelper;

    /**
     * Serves as both the list footer and the helper's loading view. Its no-more tip is switched
     * back on by every pull-down.
     */
    GIFLoadingView loadingView;

    private CategoryDetailHeader header;

    /**
     * A category whose subscribe click arrived while logged out. onLoggedIn replays it once and
     * then clears it.
     */
    private NewsCategory pendingCategory;

    /**
     * This is the paging cursor sent with a load-more request. A pull-down refresh resets it to
     * 0, and each response overwrites it with the returned lastCursor.
     */
    private long lastCursor;

    /**
     * Taken from extras in loadData and sent with both the category and the news requests.
     */
    private String categoryId;

    private List<NewsEntity> newsList;

    /**
     * Created by the first successful news response, so the list has no adapter until then.
     */
    private CategoryNewsAdapter adapter;

    private ShareDialog shareDialog;

    /**
     * Rebuilt from each category response. While it is null, the share buttons do nothing.
     */
    private ShareEntity shareEntity;

    /**
     * The ratio sets the fade distance in the scroll listener.
     */
    private final float imageRatio = 2.0f;

    /**
     * Created only on API 21-22 and null elsewhere, which is why the scroll listener checks it.
     */
    private View statusBarPlaceholder;


    /**
     * Stops whichever indicator is active, the load-more footer or the pull-down spinner. It is
     * called on news success, on news errors and on category errors.
     */
    private  void resetRefreshState() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_category_detail;
    }

    /**
     * A DOWN refresh resets load-more, the no-more tip and the cursor before the request. UP and
     * NORMAL keep them. Every mode refetches the category first and moves on to the news list only
     * on success. On error the news request is never made.
     */
    void loadCategory(final RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
            lastCursor = 0;
        }

        NewsApiService apiService = ApiClient.getInstance().createService(NewsApiService.class);
        Observable<Response<NewsCategory>> apiObservable = apiService.getCategoryDetail(categoryId);
        swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<NewsCategory>() {

            // Calls super.onData itself, because the onData override below does nothing but
            // forward here.
            protected void onCategoryLoaded(NewsCategory category) {
                super.onData(category);
                // A new entity is made on every load, including each load-more, from the
                // category's share fields.
                shareEntity = new ShareEntity();
                shareEntity.title = category.shareTitle;
                shareEntity.linkUrl = category.shareLink;
                shareEntity.previewImgUrl = category.shareImage;
                shareEntity.shareDescription = category.shareSummary;
                loadNewsList(mode);
                header.setData(category);
            }

            // Error path: stops the refresh indicators and puts the empty view in the ERROR state.
            @Override
            protected void showToast(String message) {
                super.showToast(message);
                resetRefreshState();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }

            @Override
            protected void onData(NewsCategory newsCategory) {
                onCategoryLoaded(newsCategory);
            }
        });
    }

    /**
     * When logged out, starts login, remembers the category and stops. Otherwise it sends cancel
     * or subscribe depending on the current isSubscribe, and then reloads the subscriber list.
     */
    @Override
    public void onCategoryClick(final NewsCategory category) {
        if (!swipeHelper.isLoggedIn()) {
            swipeHelper.startLogin();
            pendingCategory = category;
            return;
        }

        Observable<Response<String>> ob;
        if (category.isSubscribe) {
            ob = ApiClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategory(category.id);
        } else {
            ob = ApiClient.getInstance().createService(NewsApiService.class).subscribeCategory(category.id);
        }

        swipeHelper.bindRequest(ob, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<String>() {

            @Override
            protected void onResponse(Response<String> response) {
                super.onResponse(response);
                // The local flag and the icon change only here, inside the response callback, not
                // at click time.
                if (category.isSubscribe) {
                    category.isSubscribe = false;
                    ToastUtils.showToast(getActivity(), "cancel success");
                    header.ivSubscribe.setImageResource(R.mipmap.ic_subscribe);
                } else {
                    category.isSubscribe = true;
                    ToastUtils.showToast(getActivity(), "subscript success");
                    header.ivSubscribe.setImageResource(R.mipmap.ic_subscribed);
                }

                // Refetches the subscribers so the header reflects the change. The header is
                // redrawn only when a list comes back.
                Observable<Response<NewsSubscriber>> apiObservable =
                        ApiClient.getInstance().createService(NewsApiService.class).getAllSubscriber(category.id);
                swipeHelper.bindRequest(apiObservable, LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<NewsSubscriber>() {
                    @Override
                    protected void onResponse( Response<NewsSubscriber> subScriberResponse) {
                        if (subScriberResponse.list != null) {
                            category.subscribers.clear();
                            category.subscribers.addAll(subScriberResponse.list);
                            header.setData(category);
                        }
                        swipeHelper.removeEmptyView();
                    }

                    // Does not call super.showToast, so a failed subscriber reload only removes
                    // the empty view.
                    @Override
                    protected void showToast(String message) {
                        swipeHelper.removeEmptyView();
                    }
                });

            }

            // Adds a fixed retry toast to the parent's handling and removes the empty view.
            @Override
            protected void showToast(String message) {
                super.showToast(message);
                swipeHelper.removeEmptyView();
                ToastUtils.showToast(getActivity(), "network error try again");

            }
        });

    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Requests one page of news for categoryId and applies it to the adapter according to mode.
     */
    void loadNewsList(final RefreshMode mode) {
        NewsApiService apiService = ApiClient.getInstance().createService(NewsApiService.class);
        // Only load-more continues from the cursor; NORMAL and DOWN load the first page.
        Observable<Response<NewsEntity>> newsApiObservable = apiService.getCategoryNewsList(categoryId, mode == RefreshMode.UP ? lastCursor : 0L);

        swipeHelper.bindRequest(newsApiObservable, LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<NewsEntity>() {

            protected void onNewsLoaded(NewsEntity newsEntity) {
                super.onData(newsEntity);
                resetRefreshState();

                // The first successful response creates the adapter and attaches it to the list.
                // Later responses reuse it.
                if (adapter == null) {
                    newsList = new ArrayList<>();
                    adapter = new CategoryNewsAdapter(newsList, getActivity());
                    ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                }

                // A null body stops load-more and returns early, leaving the cursor, the items and
                // the empty view as they were.
                if (newsEntity == null) {
                    loadMoreHelper.disableLoadMore();
                    return;
                }
                // For example, if a page returns lastCursor 40, the next UP request sends 40. A
                // DOWN in between first resets it to 0.
                lastCursor = newsEntity.lastCursor;
                if (ListUtils.isNotEmpty(newsEntity.feeds)) {
                    loadMoreHelper.enableLoadMore();
                    // NORMAL and DOWN replace all items with the first page, and UP appends the
                    // next page.
                    if (mode != RefreshMode.UP) {
                        adapter.replaceAll(newsEntity.feeds);
                    } else {
                        adapter.addAll(newsEntity.feeds);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging and keeps the items already shown.
                    loadMoreHelper.disableLoadMore();
                }
                swipeHelper.removeEmptyView();
            }

            @Override
            protected void showToast(String message) {
                super.showToast(message);
                resetRefreshState();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }

            @Override
            protected void onData(NewsEntity newsEntity) {
                onNewsLoaded(newsEntity);
            }
        });

    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Shows the loading state and starts a NORMAL load. The error view's retry reuses that same
     * call.
     */
    @Override
    public void loadData() {
        categoryId = extras.getString("categoryId");
        swipeHelper.showLoading();
        // Retry from the error view repeats a normal load from the first page.
        swipeHelper.getEmptyView().setReloadListener(() -> {
            loadCategory(RefreshMode.NORMAL);
        });
        loadCategory(RefreshMode.NORMAL);
    }

    /**
     * From API 21 the status bar is made transparent, and the header grows to toolbar_height plus
     * the status-bar height, with that status-bar height as top padding. For example, a 144px
     * toolbar and a 72px bar give 216px. The back and share buttons move down by dimen_7 plus the
     * bar height.
     */
    @Override
    public void initViews() {
        super.initViews();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(params);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) ibLeft.getLayoutParams();
            leftParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibLeft.setLayoutParams(leftParams);

            FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) ibRight.getLayoutParams();
            rightParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibRight.setLayoutParams(rightParams);
        }
        // API 21-22: a half-transparent view behind the status bar that fades in with the header
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarPlaceholder = new View(this);
            statusBarPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            // Starts invisible, and the scroll listener raises it together with the header's
            // alpha.
            ViewCompat.setAlpha(statusBarPlaceholder, 0);
            FrameLayout headerLayout = (FrameLayout) findViewById(R.id.fl_header_view);
            headerLayout.addView(statusBarPlaceholder);
        }

        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);

        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pull-down reloads the category and then the first page. Load-more reloads the category
        // and then the page after lastCursor.
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadCategory(RefreshMode.DOWN);
        });

        loadMoreHelper.setLoadMoreListener(() -> {
            loadCategory(RefreshMode.UP);
        });

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 8))
                        .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false).build());

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical deltas since the listener was added. Nothing in this class
            // resets it on refresh.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fade the header in over twice its height of scrolling
                totalDy += dy;
                // For example, with a 300px header, 150px of scrolling gives alpha 0.5, and 600px
                // or more gives 1.
                float alpha = Math.min(1f, totalDy / (rlHeaderView.getHeight() * imageRatio));

                // The alpha is capped at 1, and updates are skipped once the header is fully shown.
                if (alpha >= 1 && ViewCompat.getAlpha(rlHeaderView) >= 1) {
                    // already fully shown
                } else {
                    ViewCompat.setAlpha(rlHeaderView, alpha);

                    // The buttons disappear once any net downward scroll exists and return only
                    // when totalDy is back at 0 or below.
                    ibLeft.setVisibility(totalDy > 0 ? View.GONE : View.VISIBLE);
                    ibRight.setVisibility(totalDy > 0 ? View.GONE : View.VISIBLE);
                    if (statusBarPlaceholder != null) {
                        ViewCompat.setAlpha(statusBarPlaceholder, alpha);
                    }
                }
            }
        });

        // Created last and attached as the list header. Its subscribe clicks come back to
        // onCategoryClick.
        header = new CategoryDetailHeader(getActivity());
        header.setOnCategoryClickListener(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(header.getRootView());
    }

    /**
     * Leaves pendingCategory set, so a later successful login still replays that click.
     */
    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedIn() {
        super.onLoggedIn();
        // Replayed first and cleared afterwards, so one login replays the stored click once.
        if (pendingCategory != null) {
            onCategoryClick(pendingCategory);
            pendingCategory = null;
        }
    }

    /**
     * Both back buttons, the one in the fading header and ib_left_c, close the activity.
     */
    @OnClick({R.id.ib_left, R.id.ib_left_c})
    public void onClickBack(View v) {
        finish();
    }

    /**
     * Does nothing until a category response has built shareEntity.
     */
    @OnClick({R.id.ib_right, R.id.ib_right_c})
    public void onClickShare(View v) {
        if (shareEntity == null) {
            return;
        }
        // The dialog is built once, with the shareEntity of that moment, and later clicks reuse
        // it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    /**
     * Pause, restart and resume are each reported to AuthManager after the base class handles
     * them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AuthManager.getInstance(this).onActivityPaused();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AuthManager.getInstance(this).onActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthManager.getInstance(this).onActivityResumed();
    }

    /**
     * Builds every news row by inflating item_news_horizontal with no parent and wrapping it in
     * NewsHorizontalVH.
     */
    class CategoryNewsAdapter extends HeaderFooterAdapter<NewsEntity> {

        public CategoryNewsAdapter(List<NewsEntity> news, Context context) {
            super(news, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            View view = inflater.inflate(R.layout.item_news_horizontal, null);
            return new NewsHorizontalVH(view, context);
        }
    }
}
