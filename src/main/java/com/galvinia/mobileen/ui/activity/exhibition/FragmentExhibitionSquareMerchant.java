/*
 * Shows a searchable, paged list of an exhibition's brands and keeps it in step with the tabs
 * around it. initViews sets up the list, its load-more footer and pull-to-refresh, and registers
 * for two broadcasts. loadData then requests pages of 20 for the exhibitionId argument and the
 * current keyword, and the refresh mode decides whether results replace or extend the adapter. The
 * page counter and keyword are shared by every request, so a failed next-page request rolls the
 * page back. Searches from the button or the Enter key reload from page 1, and onDestroy
 * unregisters the receiver.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareMerchant extends BaseFragment implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv) protected PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.et_key) protected EditText etKey;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    /**
     * 1-based number of the last requested page. Every non-UP load sets it to 1, an UP load
     * advances it before the request, and a failed UP request steps it back.
     */
    private int page = 1;
    /**
     * Absolute vertical scroll offset of the list in pixels, sent out when the tab at position 2
     * is selected.
     */
    private float scrollDy = 0;
    /**
     * Search text sent with every request, load-more pages included. Null becomes an empty string
     * before a load.
     */
    String keyword;
    private GIFLoadingView loadingView;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Created on the first response, whether it succeeded or not, and reused for all later ones.
     */
    MerchantAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_square_merchant;
    }

    @Override
    public void loadData() {
        // Initial load shows the delegate's loading state and makes the empty view's reload action
        // repeat a NORMAL load.
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // Both actions are handled in onReceiveDalvoRoBroadcast, and the registration is undone in
        // onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
        loadMoreHelper = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pull-down reloads from page 1 and keeps the keyword, while reaching the end of the list
        // asks for the next page.
        pullRefreshView.setOnRefreshListener(base -> loadData(RefreshMode.DOWN));
        loadMoreHelper.setLoadMoreListener((LoadMoreHelper.LoadMoreListener) () -> loadData(RefreshMode.UP));
        // White 8dp divider, skipped for the first item
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor).size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, view) -> position == 0)
                .build());
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the total offset from the top rather than summing dy, so the value does
                // not drift.
                scrollDy = recyclerView.computeVerticalScrollOffset();
            }
        });
        // Key events in the search box go to onKey, which turns Enter into a search.
        etKey.setOnKeyListener(this);
    }

    /**
     * NORMAL and DOWN start over at page 1 and reset load-more, while UP asks for the next page.
     * Example: after pages 1 and 2 have loaded, page is 2. An UP load sends 3, and if it fails
     * page returns to 2, so the next attempt asks for 3 again.
     */
    private void loadData(RefreshMode mode) {
        if (mode != RefreshMode.UP) {
            page = 1;
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            page += 1;
        }
        if (keyword == null) {
            keyword = "";
        }
        // getArguments() must hold exhibitionId. The 20-item request goes through
        // delegate.bindRequest with the NORMAL loading type before it is subscribed.
        delegate.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionBrands(getArguments().getString("exhibitionId"), keyword,page,20), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<AddNoteExhibitionSearch>() {
                    @Override
                    protected void onData(AddNoteExhibitionSearch t) {
                        super.onData(t);
                        // Indicators are stopped first so that every branch below, the early
                        // returns included, leaves no refresh or load-more spinner running.
                        finishLoading();
                        if (adapter == null) {
                            adapter = new MerchantAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }
                        // A null body is treated like a failure: an UP page is undone and the
                        // empty view is put into its error state.
                        if (t == null) {
                            if (mode == RefreshMode.UP) {
                                page -= 1;
                            }
                            delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                            return;
                        }
                        if (mode == RefreshMode.UP) {
                            // An empty next page means the end of the list, so load-more is
                            // switched off and the adapter is left unchanged.
                            if (!ListUtils.isNotEmpty(t.content)) {
                                loadMoreHelper.disableLoadMore();
                                return;
                            } else {
                                adapter.addAll(t.content);
                            }
                        } else {
                            loadMoreHelper.enableLoadMore();
                            // A pull-down jumps back to the top. Load-more, enabled just above, is
                            // disabled when this first page is empty, and then resetLoadMore is
                            // called.
                            if (mode == RefreshMode.DOWN) {
                                ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().scrollToPosition(0);
                                if (!ListUtils.isNotEmpty(t.content)) {
                                    loadMoreHelper.disableLoadMore();
                                }
                                loadMoreHelper.resetLoadMore();
                            }
                            if (mode == RefreshMode.NORMAL) {
                                // Only the initial load switches between the in-layout empty panel
                                // and the list. A search or refresh with no results shows an empty
                                // list instead.
                                delegate.removeEmptyView();
                                if (!ListUtils.isNotEmpty(t.content)) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    pullRefreshView.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    pullRefreshView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Non-UP results replace the whole list, dropping any earlier pages.
                            adapter.replaceAll(t.content);
                        }
                        // Runs after every non-null response except an empty UP page, and hides
                        // the delegate's loading or error overlay.
                        delegate.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        finishLoading();
                        if (mode == RefreshMode.UP) {
                            page -= 1;
                        }
                        delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    private void finishLoading() {
        // Each indicator is checked first, so only an active load-more or refresh is ended.
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch(View view) {
        // The trimmed text becomes the keyword for this load and every later one, until the next
        // search.
        keyword = etKey.getText().toString().trim();
        loadData(RefreshMode.DOWN);
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter starts the search
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Passes null because onClickSearch never reads its view argument.
            onClickSearch(null);
            // Returning true consumes this key-down, so the box does not also handle the Enter
            // press.
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        LogUtil.logString("onReceiveDalvoRoBroadcast:mTotalScrolled");
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                // When the new position is 2, the stored scroll offset is broadcast under
                // ACTION_ON_SCROLL_CHANGE. Any other position, including the -1 default when the
                // extra is missing, hides the keyboard.
                int curIndex = intent.getIntExtra("position", -1);
                if (curIndex == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("dy", scrollDy);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle);
                } else {
                    hideKeyboard();
                }
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD":
                // Posted to etKey, so the keyboard request runs on the UI thread after the work
                // already queued for the view.
                etKey.post(() -> KeyboardUtils.showKeyboard(getActivity(), etKey));
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so the keyboard is hidden for the window that holds
        // etKey.
        imm.hideSoftInputFromWindow(etKey.getWindowToken(), 0);
    }

    /**
     * Relies on HeaderFooterAdapter for addAll and replaceAll and only supplies the row view
     * holder.
     */
    class MerchantAdapter extends HeaderFooterAdapter<ContentBean> {
        public MerchantAdapter(List<ContentBean> list, Context context) {
            super(list, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Each row inflates item_exhibiton_square_merchant without a parent, and the holder is
            // given the fixed value 2.
            return new ItemFragmentExhibitionSquareMerchant(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_merchant, null, false), context, 2);
        }
    }
}
