/*
 * Exhibitor detail screen: it fetches a brand for the "exhibitionId" intent extra, then fetches
 * that brand's notes, and shows the brand with its notes in a pull-to-refresh recycler. Each load
 * is a chain: loadBrand resets or advances pageIndex and refills the share entity, then calls
 * loadNotes, which replaces or appends to brand.notes and pushes brandList into the adapter.
 * Deleting a note through the adapter callback re-runs loadNotes. The header buttons open the note
 * editor, a share dialog, or add the brand to the user's journey. The header fades in with the
 * list's accumulated scroll offset, and its status-bar handling matches the activity detail page.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionBrandAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 展商详情
 */
public class ActivityExhibitionBrandDetail extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    View statusBarView;

    /**
     * Drives load-more paging on pullRefreshView, with loadingView as its footer.
     */
    private LoadMoreHelper listHelper;
    //加载更多
    private GIFLoadingView loadingView;
    private ExhibitionBrandAdapter adapter;
    /**
     * One-based notes page. It is reset to 1 for NORMAL and DOWN loads and incremented before each
     * UP load.
     */
    private int pageIndex = 1;
    /**
     * Null until the first brand response; the button handlers check it before use.
     */
    ExhibitionBrand brand;
    /**
     * Created on the first brand response and then only updated in place, so the same instance is
     * the one handed to the share dialog.
     */
    private ShareEntity shareEntity;
    private ShareDialog shareDialog;
    /**
     * Backing list passed to the adapter; loadNotes clears and refills it.
     */
    private List<ExhibitionBrand> brandList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_brand_detail;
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
        // Tapping reload in the error state re-runs a NORMAL load, starting again from page 1.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadBrand(RefreshMode.NORMAL));
        loadBrand(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both the pull-down and load-more gestures go through loadBrand. DOWN reloads page 1, and
        // UP asks for the next page.
        listHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        listHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(refreshView -> loadBrand(RefreshMode.DOWN));
        listHelper.setLoadMoreListener(() -> loadBrand(RefreshMode.UP));
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
                .addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.whiteColor)
                        .size(DensityUtils.dp2px(getActivity(), 8))
                        .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                        .build());
        // Same header layout as the activity detail page: header height = toolbar height + status
        // bar height, and the content is padded below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            // Here the nav button's parent is a CoordinatorLayout, so its params are cast to that
            // type.
            CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();
            layoutParams1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(layoutParams1);
        }
        // On API 21 and 22 only, a transparent status-bar-high view is added, and its alpha
        // follows the header's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            ViewGroup.LayoutParams statusBarLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(statusBarLayoutParams);
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0f);
            ((FrameLayout)findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
        AppRecyclerView appRecyclerView = pullRefreshView.refreshableView;
        appRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was attached. It is not reset when the list is
            // refreshed.
            private int scrolled = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is accumulated from dy deltas, which are negative when scrolling back
                // up. Factor follows the same 2x-header rule as the web page and is held at 1 past it.
                scrolled += dy;
                // With a 150px header: scrolled 75 gives 0.25, and 300 gives 1. Anything beyond
                // 300 is clamped to 1.
                float factor = scrolled / (rlHeaderView.getHeight() * 2f);
                if (factor > 1 && scrolled > rlHeaderView.getHeight() * 2f){
                    factor = 1f;
                }
                ViewCompat.setAlpha(rlHeaderView, factor);
                // The nav button shows only while the accumulated offset is at or below 0.
                btnNav.setVisibility(scrolled > 0?View.GONE:View.VISIBLE);
                if (statusBarView != null){
                    ViewCompat.setAlpha(statusBarView, factor);
                }

            }
        });
    }

    private void loadBrand(RefreshMode refreshMode) {
        // NORMAL and DOWN restart paging and re-arm the footer's no-more tip, while UP only
        // advances the page. For example, an initial load followed by two load-mores requests
        // pages 1, 2 and 3.
        if (refreshMode != RefreshMode.UP) {
            pageIndex = 1;
            listHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            pageIndex += 1;
        }
        // The brand is re-fetched on every load, UP included, before its notes are requested.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionBrand(getIntent().getStringExtra("exhibitionId")), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ExhibitionBrand>() {
                    @Override
                    protected void onResponse(Response<ExhibitionBrand> response) {
                        super.onResponse(response);
                        // Turns load-more off as soon as the brand arrives, before the notes
                        // request starts.
                        listHelper.disableLoadMore();
                        brand = response.data;
                        // Requests 20 notes for the page chosen above, carrying the same refresh
                        // mode through to the notes handling.
                        loadNotes(brand.id, pageIndex, 20, refreshMode, false);
                        if (shareEntity == null) {
                            shareEntity = new ShareEntity();
                        }
                        shareEntity.title = brand.shareTitle;
                        shareEntity.linkUrl = brand.shareLink;
                        shareEntity.previewImgUrl = brand.shareImage;
                        shareEntity.shareDescription = brand.shareSummary;
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        super.showToast(errorMessage);
                        finishRefresh();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * 删除我的笔记
     */
    private void deleteNote(String noteId) {
        // On success, the notes are reloaded in NORMAL mode at the current pageIndex, which
        // replaces the list contents instead of appending to them.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).deleteNote(noteId),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onResponse(Response<String> response) {
                        loadNotes(brand.id, pageIndex, 20, RefreshMode.NORMAL, true);
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        super.showToast(errorMessage);
                    }
                });
    }

    /**
     * Merges one notes page into brand and shows the result. NORMAL and DOWN responses replace
     * brand.notes and leave brand as the only list entry. UP responses append myNotes and
     * publicNotes to the existing lists, and a null page adds nothing.
     */
    private void loadNotes(String brandId, int page, int size, RefreshMode refreshMode, boolean isDelete) {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionNotes(brandId, page, size), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ExhibitionNotes>() {
                    @Override
                    protected void onResponse(Response<ExhibitionNotes> response) {
                        super.onResponse(response);
                        if (refreshMode != RefreshMode.UP) {
                            brand.notes = response.data;
                            // Clearing first keeps a replace load from stacking a second copy of
                            // the brand in the list.
                            if (brandList != null && brandList.size() > 0) {
                                brandList.clear();
                            }
                            brandList.add(brand);
                        } else {
                            if (response.data != null) {
                                // Empty lists are skipped, so only pages with items extend
                                // brand.notes.
                                if (ListUtils.isNotEmpty(response.data.myNotes)) {
                                    brand.notes.myNotes.addAll(response.data.myNotes);
                                }
                                if (ListUtils.isNotEmpty(response.data.publicNotes)) {
                                    brand.notes.publicNotes.addAll(response.data.publicNotes);
                                }
                                brandList.add(brand);
                            }
                        }
                        // Refresh indicators stop before the adapter update.
                        finishRefresh();
                        LogUtil.logObject(brand);
                        // The adapter is built once with a delete callback that routes to
                        // deleteNote; later responses reuse it through replaceAll.
                        if (adapter == null) {
                            adapter = new ExhibitionBrandAdapter(brandList, getActivity(), ((view, noteId) -> deleteNote(noteId)));
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }
                        if (ListUtils.isNotEmpty(brand)) {
                            adapter.replaceAll(brandList);
                        }
                        // Removes the loading or error view once notes have been shown.
                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        super.showToast(errorMessage);
                        finishRefresh();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * 加入我的行程
     */
    private void addToJourney() {
        // The journey API takes a list of ids; here it always gets a one-element list holding the
        // current brand's id.
        List<String> list = new ArrayList<>();
        list.add(brand.id);
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).addMyJourney(list), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onResponse(Response<String> response) {
                        super.onResponse(response);
                        ActivityExhibitionBrandDetail.this.showToast("加入行程成功");
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        super.showToast(errorMessage);
                        ActivityExhibitionBrandDetail.this.showToast(errorMessage);
                    }
                });
    }

    /**
     * Handles the back and nav buttons (which both finish) plus the three action buttons. Each
     * action does nothing until brand or shareEntity has been loaded.
     */
    @OnClick({R.id.btn_back, R.id.btn_nav, R.id.brand_detail_add_note
            , R.id.brand_detail_share, R.id.brand_detail_add_journey})
    public void onClickFinish(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_nav:
                finish();
                break;
            case R.id.brand_detail_add_note:
                //添加笔记
                if (brand == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("companyId", brand.id);
                // Passes the nested brand's company name, so the note editor can label the note
                // without a lookup.
                bundle.putString("companyName", brand.brand.companyName);
                ActivityNavigator.startActivityWithExtras(getActivity(), ActivityExhibitionNoteAdd.class, bundle);
                break;
            case R.id.brand_detail_share:
                //分享
                if (shareEntity == null) {
                    return;
                }
                // The dialog is created and given the share entity only once; later clicks reuse
                // it.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setShareEntity(shareEntity);
                }
                shareDialog.show();
                break;
            case R.id.brand_detail_add_journey:
                //加入我的行程
                if (brand == null) {
                    return;
                }
                addToJourney();
                break;
            default:
                break;
        }
    }

    /**
     * Stops whichever indicator is running, load-more footer or pull-to-refresh. Each check skips
     * the call when that indicator is idle.
     */
    private void finishRefresh() {
        if (listHelper.isLoading()) {
            listHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
}
