/*
 * Lets the user search exhibition brands by keyword in a paged pull-to-refresh list, pick one row,
 * and return its id and company name to the caller. initViews wires the pull-down, load-more and
 * keyboard search actions. All of them go through loadData(RefreshMode), which sets the page
 * counter, sends the keyword with that page and a page size of 10, and fills the shared adapter
 * from the response. A row tap only records the choice in selectedId and selectedName, and the
 * commit button hands those two values back and closes the screen. initViews must run before any
 * loadData call, because loadData dereferences pageController and loadingView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.exhibition.AdapterAddNoteSelect;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddNoteSelect extends BaseActivity {

    /**
     * Search keyword. Its current text is read on every request, so each load, including
     * load-more, uses whatever is typed at that moment.
     */
    @BindView(R.id.etkey)
    EditText etKey;
    @BindView(R.id.add_note_search_refresh)
    PullRefreshRecyclerView pullRefreshRecyclerView;

    private List<ContentBean> contents = new ArrayList<>();
    private AdapterAddNoteSelect adapter;
    private LoadMoreHelper pageController;
    private GIFLoadingView loadingView;
    /**
     * One-based page number sent with each request. Any non-UP load resets it to 1, UP raises it
     * by one, and a failed UP lowers it again: after pages 1 and 2, a failed third attempt goes 2
     * to 3 and back to 2.
     */
    private int page = 1;
    /**
     * Id and company name of the last tapped row. They stay null until a row is tapped and are not
     * cleared by later searches, so a choice made before a new search is still what commit
     * returns.
     */
    private String selectedId,selectedName;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_note_select;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @OnClick(R.id.commit_btn)
    public void btnCommit(View view) {
        // Returns the selection under the extras "id" and "name" with result code 103, which the
        // caller must match. If no row was tapped, both extras are null.
        Intent intent = new Intent();
        intent.putExtra("id",selectedId);
        intent.putExtra("name",selectedName);
        setResult(103,intent);
        finish();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Ends whichever indicator is active, the load-more footer or the pull-down header. Both are
     * checked because one call serves responses from every mode, and every success and failure
     * path calls it so no spinner is left running.
     */
    private void resetRefreshState() {
        if (pageController.isLoading()) {
            pageController.stopLoading();
        }
        if (pullRefreshRecyclerView.isRefreshing()) {
            pullRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void loadData() {
        // First load: shows the loading state, makes the error view's retry repeat a NORMAL load,
        // then requests page 1.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        pageController = new LoadMoreHelper(pullRefreshRecyclerView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageController.setLoadingView(loadingView);
        pullRefreshRecyclerView.refreshableView.setFooterView(loadingView);
        // Pull-down reloads as DOWN, which loadData and the response handler treat like NORMAL:
        // page 1, rows replaced.
        pullRefreshRecyclerView.setOnRefreshListener((PullToRefreshBase pullToRefreshBase) -> {
            loadData(RefreshMode.DOWN);
        });
        // Reaching the list end asks for the next page as UP, which appends.
        pageController.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        // 5dp light-grey divider. The visibility provider returns true for every position, and in
        // this divider library that value hides the divider for that row.
        pullRefreshRecyclerView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());
        pullRefreshRecyclerView.refreshableView.getRecyclerView();
        // requestFocus is tried first. Only when it fails is the field made focusable in both
        // modes, focused again and the keyboard shown explicitly.
        etKey.setOnClickListener((view) -> {
            if (!etKey.requestFocus()) {
                etKey.setFocusable(true);
                etKey.setFocusableInTouchMode(true);
                etKey.requestFocus();
                KeyboardUtils.showKeyboard(this, etKey);
            }
        });
        // The keyboard's search key runs the same path as a search tap and consumes the event.
        // Other actions return false so default handling proceeds.
        etKey.setOnEditorActionListener((view, actionId, event) ->
        {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearch(etKey);
                return true;
            }
            return false;
        });
    }

    /**
     * Any mode other than UP restarts at page 1 and re-arms load-more and the no-more tip before
     * the request, while UP only advances the page. The request sends an empty first argument, the
     * typed keyword, the page as a string and a fixed size of "10"; a search followed by two
     * scroll-ends asks for pages 1, 2 and 3.
     */
    public void loadData(RefreshMode mode) {
        if (mode != RefreshMode.UP) {
            page = 1;
            pageController.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            page++;
        }
        swipeHelper
                .bindRequest(ApiClient.getInstance()
                                .createService(ExhibitionApiService.class)
                                .getExhibitionBrand("", etKey.getText().toString(), page + "", "10"),
                        LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<AddNoteExhibitionSearch>() {
            @Override
            protected void onResponse(Response<AddNoteExhibitionSearch> response) {
                super.onResponse(response);
                // A missing body or payload counts as failure. UP gives back its page increment so
                // the same page is requested next time, the indicators stop, and the empty view
                // switches to its error state.
                if (response == null || response.data == null) {
                    if (mode == RefreshMode.UP) {
                        page--;
                    }
                    resetRefreshState();
                    swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    return;
                }
                resetRefreshState();
                // The adapter is built once on the first good response and reused. Its click
                // callback reads the adapter's current items, so a position maps to the row shown
                // now, also after appends.
                if (adapter == null) {
                    adapter = new AdapterAddNoteSelect(new ArrayList<ContentBean>(), ActivityAddNoteSelect.this,
                            position -> {
                                selectedId = ((ContentBean) adapter.getItems().get(position)).id;
                                selectedName = ((ContentBean) adapter.getItems().get(position)).companyName;
                            });
                }
                // setAdapter runs on every good response, even when this adapter is already
                // attached.
                pullRefreshRecyclerView.refreshableView.setAdapter(adapter);

                // A non-empty page keeps load-more on. UP appends and the other modes replace. An
                // empty page turns load-more off. After UP the earlier rows stay on screen, and any
                // other mode clears them.
                if (ListUtils.isNotEmpty(response.data.content)) {
                    pageController.enableLoadMore();
                    if (mode != RefreshMode.UP) {
                        adapter.replaceAll(response.data.content);
                    } else {
                        adapter.addAll(response.data.content);
                    }
                } else {
                    pageController.disableLoadMore();
                    if (mode != RefreshMode.UP) {
                        adapter.replaceAll(new ArrayList<ContentBean>());
                    }
                }
                // Any good response removes the empty view, even when the list is now empty.
                swipeHelper.removeEmptyView();
            }

            @Override
            protected void showToast(String msg) {
                // Failure path: like the null-data branch, it undoes the UP page increment, stops
                // the indicators and shows the error state after calling the base handler.
                super.showToast(msg);
                if (mode == RefreshMode.UP) {
                    page--;
                }
                resetRefreshState();
                swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Hides the keyboard and runs a NORMAL load, which restarts at page 1 with the current
     * keyword. It is reached from the keyboard search action.
     */
    public void onClickSearch(View view) {
        KeyboardUtils.hideSoftInput(this, etKey);
        loadData(RefreshMode.NORMAL);
    }
}
