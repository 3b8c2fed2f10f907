/*
 * Runs a search screen whose list shows header rows (a visitor entry, a hot-keyword category block
 * that appears only once hot keywords exist, and a history header) followed by one row per saved
 * history keyword. loadData fetches hot keywords and keeps two copies: hotKeywordList holds full
 * entries for id lookup, and hotKeywords holds just the names for the category row. Pressing Enter
 * in the key field appends the trimmed text to history, persists it through AppPreferences and
 * opens the result screen. A broadcast for a clicked hot keyword opens the category screen with
 * that keyword's id. initViews must have run before the load callback or any key event, because it
 * creates the lists, the store and the adapter those paths use.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.news.NewsHotKeywords;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.home.VHHomeSearchCategory;
import com.dalvoro.frameworkxt.android.util.UtilColor;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the key listener for the search field and as the receiver for the hot-keyword click
 * broadcast registered in initViews.
 */
public class ActivityHomeSearch extends BaseActivity implements View.OnKeyListener,
        DalvoRoBroadcastManager.Receiver<Object> {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Created in initViews; the load callback, onKey and onClickClean all refresh through it.
     */
    private SearchAdapter searchAdapter;
    /**
     * Full hot-keyword entries as returned by the server; onReceiveDalvoRoBroadcast searches them
     * by name to find an id, and it stays null until the request succeeds or when the response has
     * no list.
     */
    private List<NewsHotKeywords> hotKeywordList;

    @Override
    public void loadData() {
        swipeHelper.bindRequest(
                ApiClient.getInstance().createService(NewsApiService.class)
                        .loadHotKeywords(),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NewsHotKeywords>() {
                    @Override
                    protected void onResponse(Response<NewsHotKeywords> response) {
                        super.onResponse(response);
                        // Stores the list reference even when it is null; the broadcast loop
                        // checks for null before reading it.
                        hotKeywordList = response.list;
                        if (response.list != null) {
                            // Appends each name to the list that initViews created empty, so a
                            // call adds its names after any already there.
                            for (NewsHotKeywords k : response.list) {
                                hotKeywords.add(k.name);
                            }
                        }
                        // Must run after the names are copied, since refreshHeaders decides from
                        // hotKeywords whether to insert the category header.
                        searchAdapter.refreshHeaders();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                    }
                });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created before the adapter because the adapter's constructor path and createHolder read
        // this list.
        hotKeywords = new ArrayList<>();
        historyStore = new AppPreferences(this);
        // History is loaded once here; after that the in-memory list is changed and written back
        // as a whole on each change.
        historyKeywords = historyStore.getHomeSearchHotkeys();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());

        // Key events from the field go to onKey. The adapter below is given an empty list because
        // its rows come from headerItems and historyKeywords, not from that list.
        etKey.setOnKeyListener(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().setHasFixedSize(true);
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView()
                .setAdapter(searchAdapter = new SearchAdapter(new ArrayList<>(), this));

        // This action string must match the case in onReceiveDalvoRoBroadcast. The receiver is
        // removed in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY");
    }

    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Clears the in-memory history and stores null, then notifies so that getItemCount drops every
     * keyword row while the headers stay.
     */
    public void onClickClean(View view) {
        historyKeywords.clear();
        historyStore.saveHomeSearchHotkeys(null);
        searchAdapter.notifyDataSetChanged();
    }

    @BindView(R.id.et_key)
    EditText etKey;
    /**
     * Assigned in initViews and needed again in onDestroy to remove this receiver.
     */
    DalvoRoBroadcastManager broadcastManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops delivering hot-keyword clicks to a destroyed activity.
        broadcastManager.unregisterReceiver(this);
    }

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    AppPreferences historyStore;
    /**
     * Keyword rows in display order; position p in the list maps to index p minus the header
     * count.
     */
    List<String> historyKeywords;
    /**
     * Names only, passed by reference to the category view holder; its emptiness controls whether
     * the category header is shown.
     */
    List<String> hotKeywords;

    /**
     * Handles only Enter on ACTION_DOWN and consumes it; the matching ACTION_UP and every other
     * key return false, so the field keeps its usual handling for those.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(getActivity(), etKey);
                // Trimmed, so input made only of spaces counts as empty. Such input is still
                // consumed, but nothing is saved and no search starts.
                String value = etKey.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    // No duplicate check: searching "news" twice adds two "news" rows, and both
                    // are persisted.
                    historyKeywords.add(value);
                    historyStore.saveHomeSearchHotkeys(historyKeywords);
                    ActivityHomeSearchResult.start(getActivity(), value, null);
                    // refreshHeaders ends with notifyDataSetChanged, which is what makes the new
                    // history row appear.
                    searchAdapter.refreshHeaders();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object extra) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY":
                String keywordId = null;
                String value = (String) extra;
                // Walks the whole list, so if names repeat the last match supplies the id. With no
                // match, or before the list has loaded, keywordId stays null and the category
                // screen gets a null id.
                for (int i = 0; hotKeywordList != null && i < hotKeywordList.size(); i++) {
                    NewsHotKeywords item = hotKeywordList.get(i);
                    if (extra.equals(item.name))
                        keywordId = item.id;
                }
                ActivityHomeSearchCategory.start(getActivity(), value, keywordId);
                break;
            default:
                break;
        }
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.header_layout_home_search;
    }

    /**
     * Carries only a view type, and the header list's order fixes which header sits at each top
     * position.
     */
    class HeaderItem {
        public HeaderItem(int type) {
            this.type = type;
        }

        public int type;
    }

    /**
     * Positions below headerItems.size() are headers and the rest are history keywords. For
     * example, with hot keywords loaded the headers are VISITOR, CATEGORY, NEAR_HEADER, so with 2
     * history entries the count is 5 and position 3 shows history index 0.
     */
    class SearchAdapter extends HeaderFooterAdapter {
        final int TYPE_VISITOR = 1;
        final int TYPE_CATEGORY = 2;
        final int TYPE_NEAR_HEADER = 3;
        final int TYPE_KEYWORD = 4;

        List<HeaderItem> headerItems = new ArrayList<>();

        public SearchAdapter(List<String> list, Context context) {
            super(list, context);

            // No category header yet, because hotKeywords is still empty when the adapter is
            // built; refreshHeaders adds it later.
            headerItems.add(new HeaderItem(TYPE_VISITOR));
            headerItems.add(new HeaderItem(TYPE_NEAR_HEADER));
        }

        @Override
        public int getItemCount() {
            return headerItems.size() + historyKeywords.size();
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Returns null because this adapter builds all its holders in createHolder by view
            // type.
            return null;
        }

        @Override
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder;
            View view;
            switch (viewType) {
                case TYPE_VISITOR:
                    // Clicking the visitor header opens the browse screen with an empty extras
                    // bundle.
                    view = inflater.inflate(R.layout.header_home_search_visitor, null);
                    view.setOnClickListener(view1 -> {
                        Bundle b = new Bundle();
                        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityHomeSearchBrowse.class, b);
                    });
                    holder = new ItemViewHolder<>(view, context);
                    break;
                case TYPE_CATEGORY:
                    view = inflater.inflate(R.layout.header_home_search_category, null);
                    holder = new VHHomeSearchCategory(view, context);
                    ((VHHomeSearchCategory) holder).setHotKeys(hotKeywords);
                    break;
                case TYPE_NEAR_HEADER:
                    view = inflater.inflate(R.layout.header_home_search_near, null);
                    // The close icon runs the same clearing as onClickClean.
                    view.findViewById(R.id.iv_close).setOnClickListener(view1 -> onClickClean(view1));
                    holder = new ItemViewHolder<>(view, context);
                    break;
                default:
                    // Reached for TYPE_KEYWORD. The click reads the keyword from the R.id.value
                    // tag, which bindItem sets, so the tag always reflects the row's latest
                    // binding.
                    view = inflater.inflate(R.layout.item_home_search_near, null);
                    view.setOnClickListener((view1) -> {
                        ActivityHomeSearchResult.start(getActivity(), (String) view1.getTag(R.id.value), null);
                    });
                    holder = new ItemViewHolder<>(view, context);
                    break;
            }
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            // Only keyword rows need binding; header rows are complete once createHolder builds
            // them.
            switch (getItemViewType(position)) {
                case TYPE_NEAR_HEADER:
                    break;
                case TYPE_KEYWORD:
                    // Subtracts the header count: with 2 headers, position 2 reads history index
                    // 0.
                    String item = historyKeywords.get((position - headerItems.size()));
                    holder.itemView.setTag(R.id.value, item);
                    TextView tv = (TextView) holder.itemView.findViewById(R.id.tv);
                    // Pads the keyword with a space on each side so the grey background extends
                    // past the text, e.g. "news" becomes " news ".
                    SpannableString span = new SpannableString(String.format(" %1$s ", item));
                    span.setSpan(new BackgroundColorSpan(UtilColor.parse("#e2e2e2")),
                            0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(span);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the headers is a keyword row; no footer type is produced here.
            if (position < headerItems.size()) {
                return headerItems.get(position).type;
            }
            return TYPE_KEYWORD;
        }

        /**
         * Rebuilds the headers in a fixed order: visitor, then category only when hotKeywords has
         * names, then the history header. It then redraws everything so positions shift to match.
         */
        public void refreshHeaders() {
            headerItems.clear();
            headerItems.add(new HeaderItem(TYPE_VISITOR));
            if (ListUtils.isNotEmpty(hotKeywords))
                headerItems.add(new HeaderItem(TYPE_CATEGORY));
            headerItems.add(new HeaderItem(TYPE_NEAR_HEADER));
            super.notifyDataSetChanged();
        }
    }

}
