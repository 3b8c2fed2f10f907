/*
 * Shows exhibition notes in a pull-to-refresh list with two tabs, public (tabIndex 0) and the
 * user's own (tabIndex 1), each with its own cached list and page counter. Tab clicks swap that
 * tab's cache into the one shared adapter and fetch only when the cache is empty. Pulling down,
 * reaching the list end, the empty view's reload and some broadcasts all go through loadNotes,
 * which sets the page for the current tab and subscribes to the matching paged request. The
 * response is stored under the tab that was current when the request started, and the adapter
 * changes only if that tab is still shown. Actions that need a login are recorded in pendingTab
 * and run again from onLoggedIn.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNote;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNotesResponse;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.activity.PageDelegate;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionNoteAdapter;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionNote extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {


    /**
     * Kept so onDestroy can unregister this receiver from the actions registered in initViews.
     */
    DalvoRoBroadcastManager broadcastManager;

    /**
     * Highlights the public tab, shows its cached notes at once and hides the empty placeholder.
     * It fetches only when that cache is empty, so going back to the tab keeps pages loaded
     * earlier.
     */
    @OnClick({R.id.tv_public})
    public void onClickPublic(View view) {
        tvPublic.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
        tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvPublic.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.orangeColor));
        tvMine.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.whiteColor));
        tabIndex = 0;
        if (noteAdapter != null) noteAdapter.replaceAll(publicNotes);
        llEmpty.setVisibility(View.GONE);

        if (!ListUtils.isNotEmpty(publicNotes)) {
            loadNotes(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL);
        }
    }

    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    private ExhibitionNoteAdapter noteAdapter;
    private LoadMoreHelper pageLoader;
    private GIFLoadingView loadingView;
    /**
     * Per-tab caches. A first-page response replaces the list reference with the response content,
     * while a load-more response appends to the existing list.
     */
    List<ExhibitionNote> myNotes, publicNotes;
    /**
     * Last page requested for each tab, starting at 1; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int myPage;
    private int publicPage;
    /**
     * Action to run again after login: 1 opens the mine tab, 2 opens the add screen, and 0 means
     * nothing is waiting.
     */
    private int pendingTab;
    /**
     * 0 for the public tab and 1 for the mine tab; loadNotes, the response callback and the
     * broadcast handler all branch on it.
     */
    int tabIndex;
    /**
     * Set to true on the first self-addressed broadcast and never reset in this class.
     */
    boolean hasReceivedSelfBroadcast = false;

    /**
     * Without a login, this starts the login flow and records pendingTab 1 so that onLoggedIn
     * calls it again with a null view. With a login, it highlights the mine tab and shows its
     * cache. An empty cache loads with the LOADING type, and the placeholder is left for the
     * response to decide.
     */
    @OnClick(R.id.tv_mine)
    public void onClickMine(View view) {
        if (!delegate.isLoggedIn()) {
            delegate.startLogin();
            pendingTab = 1;
            return;
        }

        tvPublic.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
        tvPublic.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.whiteColor));
        tvMine.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.orangeColor));
        tabIndex = 1;
        if (noteAdapter != null) noteAdapter.replaceAll(myNotes);
        if (!ListUtils.isNotEmpty(myNotes)) {
            loadNotes(RefreshMode.NORMAL, LoadingTransformer.LoadingType.LOADING);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_note;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onLoginCancelled() {

    }

    /**
     * Runs again whichever click the login check blocked; pendingTab keeps its value afterwards.
     */
    @Override
    public void onLoggedIn() {
        if (pendingTab == 1) {
            onClickMine(null);
        } else if (pendingTab == 2) {
            onClickAdd(null);
        }
    }

    /**
     * Fetches nothing itself. Notes are requested by tab clicks, the refresh and load-more
     * listeners, the reload action set here, or a received broadcast.
     */
    @Override
    public void loadData() {
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> loadNotes(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL));
    }

    /**
     * Puts both pages back to 1 and the tab back to public, then creates empty caches. It also
     * registers for broadcasts and attaches the footer loader, so pulling down fetches page 1 and
     * reaching the end fetches the next page.
     */
    @Override
    public void initViews() {
        super.initViews();

        myPage = 1;
        publicPage = 1;
        tabIndex = 0;
        myNotes = new ArrayList<>();
        publicNotes = new ArrayList<>();

        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // The self action reloads once, the delete action removes a note from the mine cache, and
        // "101"/"102" switch the tab and then reload; see onReceiveDalvoRoBroadcast.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionNote");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE");
        broadcastManager.registerReceiver(this, "101");
        broadcastManager.registerReceiver(this, "102");

        pageLoader = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageLoader.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadNotes(RefreshMode.DOWN, LoadingTransformer.LoadingType.NORMAL);
        });
        pageLoader.setLoadMoreListener(() -> loadNotes(RefreshMode.UP, LoadingTransformer.LoadingType.NORMAL));

        // Draws a 5 dp light-grey divider; the visibility provider always returns true, so no row
        // is skipped.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this.getActivity()).
                colorResId(R.color.lightGreyColor).
                size(DensityUtils.dp2px(this.getActivity(), 5)).
                visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true).
                build());

    }

    /**
     * The add icon and the discover text share this handler. Without a login it records pendingTab
     * 2; otherwise it opens the note-add screen with request code 200.
     */
    @OnClick({
            R.id.iv_add, R.id.tv_discover
    })
    public void onClickAdd(View view) {
        if (!delegate.isLoggedIn()) {
            delegate.startLogin();
            pendingTab = 2;
            return;
        }

        ActivityNavigator.startActivityForResult(getActivity(), ActivityExhibitionNoteAdd.class, 200);
    }

    /**
     * UP moves the current tab to its next page; every other mode goes back to page 1 and re-arms
     * load-more and the no-more tip. For example, on the public tab at page 3, UP requests page 4
     * in pages of 10, while DOWN or NORMAL requests page 1.
     */
    private void loadNotes(RefreshMode mode, LoadingTransformer.LoadingType loadingType) {
        if (mode == RefreshMode.UP) {
            if (tabIndex == 0) {
                publicPage++;
            } else {
                myPage++;
            }
        } else {
            if (tabIndex == 0) {
                publicPage = 1;
            } else {
                myPage = 1;
            }
            pageLoader.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        // Saved so the callback files the response under the tab that asked, even if the user
        // switches tabs before it arrives.
        final int tab = tabIndex;
        PageDelegate pd;
        Observable<Response<ExhibitionNotesResponse>> response;

        if (tabIndex == 0) {
            pd = delegate;
            response = ApiClient.getInstance().createService(ExhibitionApiService.class).
                    getPublicNote(publicPage, 10);
        } else {
            pd = delegate;
            response = ApiClient.getInstance().createService(ExhibitionApiService.class).getMyNote(myPage, 10);
        }

        // bindRequest applies the loading type chosen by the caller; onData passes the parsed body
        // to showNotes.
        pd.bindRequest(response, loadingType).subscribe(new ApiObserver<ExhibitionNotesResponse>() {
            @Override
            protected void onData(ExhibitionNotesResponse model) {
                showNotes(model);
            }

            // Stops both refresh indicators first so they end whatever the result. The first
            // response creates the adapter, which both tabs then share.
            protected void showNotes(ExhibitionNotesResponse model) {
                finishRefreshing();

                if (noteAdapter == null) {
                    noteAdapter = new ExhibitionNoteAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(noteAdapter);
                }

                // A null body shows the error state and leaves both caches as they were.
                if (model == null) {
                    delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    return;
                }

                // Any non-empty page re-enables load-more. UP appends to the tab's cache, and
                // every other mode replaces it.
                if (ListUtils.isNotEmpty(model.content)) {
                    pageLoader.enableLoadMore();
                    llEmpty.setVisibility(View.GONE);

                    ExhibitionNoteAdapter adapter;
                    List<ExhibitionNote> notes;

                    if (mode == RefreshMode.UP) {
                        if (tab != 0) {
                            myNotes.addAll(model.content);
                            adapter = noteAdapter;
                            notes = myNotes;
                        } else {
                            publicNotes.addAll(model.content);
                            adapter = noteAdapter;
                            notes = publicNotes;
                        }
                    } else {
                        if (tab != 0) {
                            myNotes = model.content;
                            adapter = noteAdapter;
                            notes = myNotes;
                        } else {
                            publicNotes = model.content;
                            adapter = noteAdapter;
                            notes = publicNotes;
                        }
                    }
                    // Only the visible tab's cache is pushed to the adapter; the other tab's cache
                    // is shown when its tab is clicked.
                    if (tab == tabIndex) adapter.replaceAll(notes);
                } else {
                    // An empty first page clears that tab's cache and shows the placeholder if the
                    // tab is visible. An empty later page only turns off load-more and keeps the
                    // rows already listed.
                    if (mode != RefreshMode.UP) {
                        List<ExhibitionNote> notes = tab == 0 ? publicNotes : myNotes;
                        notes.clear();

                        if (tab == tabIndex) {
                            noteAdapter.replaceAll((List<ExhibitionNote>) null);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pageLoader.disableLoadMore();
                    }
                }
                delegate.removeEmptyView();
            }

            // Failure path: it ends the indicators and, for UP, moves the page back so the next
            // load-more asks for the same page again. For example, if public page 4 fails,
            // publicPage returns to 3.
            @Override
            protected void showToast(String showText) {
                super.showToast(showText);
                finishRefreshing();
                if (mode == RefreshMode.UP) {
                    if (tab == 0) {
                        publicPage--;
                    } else {
                        myPage--;
                    }
                }
                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Each indicator is stopped only if it is active, so calling this when idle does nothing.
     */
    private void finishRefreshing() {
        if (pageLoader.isLoading()) pageLoader.stopLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cases that break fall through to a first-page reload of the current tab. The delete case,
     * the default case and a repeated self broadcast return without fetching.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(final Context context, Intent intent, Object extra) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionNote":
                // only the first broadcast of this kind triggers a reload
                if (hasReceivedSelfBroadcast) {
                    return;
                } else {
                    hasReceivedSelfBroadcast = true;
                    break;
                }
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE":
                // Searches only the mine cache and removes the first note whose id matches. The
                // adapter is refreshed only while the mine tab is shown.
                String noteId = intent.getStringExtra("id");
                ExhibitionNote note = null;
                for (ExhibitionNote n : myNotes) {
                    if (n.id.equals(noteId)) {
                        note = n;
                        break;
                    }
                }
                if (note != null) {
                    myNotes.remove(note);
                    if (tabIndex == 1) noteAdapter.replaceAll(myNotes);
                }
                return;
            // Unlike onClickMine, this sets tabIndex directly and leaves the adapter's list for
            // the reload below to replace.
            case "101":
                if (tabIndex == 0) {
                    tvPublic.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
                    tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
                    tvPublic.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.whiteColor));
                    tvMine.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.orangeColor));
                    tabIndex = 1;
                }
                break;
            // Mirrors the case above for the public tab; if that tab is already current, only the
            // reload happens.
            case "102":
                if (tabIndex == 1) {
                    tvPublic.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
                    tvMine.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
                    tvPublic.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.orangeColor));
                    tvMine.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.whiteColor));
                    tabIndex = 0;
                }
                break;
            default:
                return;
        }

        loadNotes(RefreshMode.NORMAL, LoadingTransformer.LoadingType.NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @BindView(R.id.prrv_exhibition_global)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * Does nothing on a too-fast tap, before the first response has created the adapter, while a
     * page or refresh is loading, or while the list is scrolling.
     */
    public void scrollToTopAndRefresh() {
        if (UtilDateTime.isClickFast()) return;

        if (noteAdapter == null) return;

        if (pageLoader.isLoading()) return;

        if (pullRefreshView.isRefreshing()) return;

        // 0 is the idle scroll state
        if (pullRefreshView.refreshableView.getRecyclerView().getScrollState() != 0) {
            return;
        }


        // A list scrolled far down jumps to item 5 first so the smooth scroll stays short. The
        // delay grows with distance: first visible item 8 means a jump and 300 ms, item 4 means
        // 100 ms, and item 1 keeps 50 ms.
        long delay = 50L;
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.
                getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 300L;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 100L;
            }
        }

        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        // Posted with the delay so the refresh header appears once the scroll to the top has had
        // time to finish.
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(() -> pullRefreshView.setRefreshing(true), delay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 21 and 22 the status bar takes the color_half resource; on every other version it
        // is white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            delegate.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            delegate.setStatusBarColor(Color.WHITE);
        }
    }

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
}
