/*
 * Searches exhibition brands by the keyword typed into etKey and lets the user add the selected
 * results to their journey. Results arrive ten per request in 1-based pages. loadData(RefreshMode)
 * resets to page 1 for a normal load or a pull-to-refresh, and advances the page for load-more;
 * the response then either replaces or extends the adapter's list. The adapter is created on the
 * first successful response. Its selectedIds feed the add-to-journey request sent by
 * onClickPositive, which on success broadcasts a local action, returns RESULT_OK and finishes.
 * loadData(RefreshMode) uses loadMoreHelper and loadingView, which initViews() creates.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.exhibition.AdapterExhibitionJourneySearch;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;

public class ActivityExhibitionJourneySearch extends BaseActivity {
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    /**
     * Created on the first successful search response and kept for the activity's lifetime. It is
     * null until then, which onClickPositive checks before reading selectedIds.
     */
    private AdapterExhibitionJourneySearch adapter;
    private LoadMoreHelper loadMoreHelper;

    private GIFLoadingView loadingView;
    /**
     * The current 1-based page number sent with each request. Only loadData(RefreshMode) and the
     * failure path of its observer change it.
     */
    int page = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_journey_search;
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
        // Shows the full-screen loading state and makes the empty view's reload action rerun a
        // first-page load, then starts that load.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> {
            loadData(RefreshMode.NORMAL);
        });
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        getDeviceInfo();
        // The GIF loading view serves both as the load-more helper's indicator and as the list
        // footer. Its no-more tip is enabled here and again on each first-page load.
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pull-to-refresh reloads from page 1 (DOWN), and reaching the end of the list requests
        // the next page (UP).
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadData(RefreshMode.DOWN);
        });
        loadMoreHelper.setLoadMoreListener(() -> {
            loadData(RefreshMode.UP);
        });
        // The visibility provider answers whether to hide the divider at a position. Returning
        // true for every position hides all of these 5dp dividers.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());


        // The keyboard's search action runs onClickSearch and consumes the event. Other actions
        // return false, so the EditText keeps its default handling.
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearch(etKey);
                return true;
            }
            return false;
        });
    }

    // On Lollipop and later the status bar is transparent and the header is sized to the status bar height
    void getDeviceInfo() {
        if (Build.VERSION.SDK_INT >= 21) {
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);
            // The cast assumes rlHeader's layout params are LinearLayout.LayoutParams, which holds
            // only if its parent is a LinearLayout; otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
            rlHeader.setLayoutParams(layoutParams);
        } else {
            swipeHelper.setStatusBarColor(ContextCompat.getColor(this, R.color.whiteColor));
        }
    }

    private void loadData(RefreshMode mode) {
        // NORMAL and DOWN both count as first-page loads: page goes back to 1 and the load-more
        // state is reset.
        if (mode != RefreshMode.UP) {
            page = 1;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            // The page is advanced before the request is sent and stepped back if it fails.
            page += 1;
        }
        // The keyword is read from etKey when the request is built, and the page size is fixed at
        // ten. For example, the third load-more after a first load sends page "4" with size "10".
        // The captured mode later decides between replacing and appending.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionBrand("", etKey.getText().toString(), page + "", "10"), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<AddNoteExhibitionSearch>() {
            @Override
            protected void onResponse(Response<AddNoteExhibitionSearch> response) {
                super.onResponse(response);
                // A missing body or data marks the empty view as an error, stops the loading
                // indicators and returns.
                if (response == null || response.data == null) {
                    hideLoading();
                    swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    return;
                }
                hideLoading();
                // The adapter is created on the first response that has data, so the list has no
                // adapter for as long as every request fails.
                if (adapter == null) {
                    adapter = new AdapterExhibitionJourneySearch(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // An empty page turns off load-more. A first-page load then clears the list; a
                // load-more leaves it with its current items.
                if (ListUtils.isNotEmpty(response.data.content)) {
                    loadMoreHelper.enableLoadMore();
                    if (mode != RefreshMode.UP) {
                        adapter.replaceAll(response.data.content);
                    } else {
                        adapter.addAll(response.data.content);
                    }
                } else {
                    loadMoreHelper.disableLoadMore();
                    if (mode != RefreshMode.UP) {
                        adapter.replaceAll(new ArrayList<>());
                    }
                }
                // This is reached for both non-empty and empty results, so an empty first page
                // shows an empty list instead of the empty view.
                swipeHelper.removeEmptyView();
            }

            // A failed load-more that had moved page from 3 to 4 sets it back to 3, so the next
            // load-more asks for page 4 again. A failed first-page load leaves page at 1.
            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
                if (mode == RefreshMode.UP) {
                    page -= 1;
                }
                hideLoading();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Stops whichever indicator is running, load-more or pull-to-refresh. Each is stopped only
     * when active, so this can be called after any kind of load.
     */
    private void hideLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        // Returns without acting when UtilDateTime.isClickFast() reports a too-rapid click.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        finish();
    }

    @OnClick(R.id.tv_positive)
    public void onClickPositive(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        // Nothing is sent when there is no adapter yet (no search has succeeded) or when no result
        // is selected; a prompt toast is shown instead.
        if (adapter == null || !ListUtils.isNotEmpty(adapter.selectedIds)) {
            showToast("请选择要加入的行程");
            return;
        }
        // The keyboard is hidden before the request, and this request uses the LOADING type, while
        // searches use NORMAL.
        KeyboardUtils.hideSoftInput(this, etKey);
        swipeHelper.bindRequest(ApiClient.getInstance()
                .createService(ExhibitionApiService.class)
                .addMyJourney(adapter.selectedIds), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onResponse(Response<String> response) {
                        super.onResponse(response);
                        // The qualified call reaches the activity's showToast. An unqualified call
                        // here would resolve to this observer's own showToast override, which
                        // marks the empty view as an error.
                        ActivityExhibitionJourneySearch.this.showToast("加入行程成功");
                        // Sends a local broadcast with this action string to any receivers
                        // registered for it, then reports RESULT_OK to the starting activity and
                        // closes.
                        DalvoRoBroadcastManager.getInstance(getActivity()).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION");
                        setResult(RESULT_OK);
                        finish();
                    }

                    // On failure the activity stays open, and the empty view is switched to its
                    // error state.
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        hideLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    public void onClickSearch(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        loadData(RefreshMode.NORMAL);
    }
}
