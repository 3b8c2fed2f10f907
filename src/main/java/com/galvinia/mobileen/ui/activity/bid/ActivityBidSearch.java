/*
 * Runs a bid search screen with a keyword box, four filter tabs that open a drop-down of pages,
 * and a list. The list shows a visitor row, an optional hot-keyword row, a history header and the
 * saved search history. Searches start from the Enter key, a search button, a hot-keyword or
 * history tap, or a filter choice. Each route opens ActivityBidSearchResult with the keyword; all
 * routes but the button pass tag "3", and the button passes its view tag. New non-empty keywords
 * are added to the in-memory history and written back through AppPreferences, and clicks from the
 * hot-keyword holder and the filter pages arrive as broadcasts registered in onCreate and
 * unregistered in onDestroy.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.bid.VHBidSearchHot;
import com.dalvoro.frameworkxt.android.util.UtilColor;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is both the key listener for the keyword box and its own broadcast receiver; its
 * TextWatcher callbacks are empty, so typing alone starts nothing.
 */
public class ActivityBidSearch extends BaseActivity implements TextWatcher, View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object>
{
    /**
     * Gives the tab at index pos (0 category, 1 type, 2 area, 3 date) the orange arrow and the
     * rest the black one; for example pos 2 colors only tvAre, and -1 turns all four black once
     * the popup closes.
     */
    private void highlightTab(int pos) {
        tvCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,pos == 0 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black,0);
        tvType.setCompoundDrawablesWithIntrinsicBounds(0,0,pos == 1 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black,0);
        tvAre.setCompoundDrawablesWithIntrinsicBounds(0,0,pos == 2 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black,0);
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0,0,pos == 3 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black,0);
    }

    @BindView(R.id.et_key)  EditText etKey;
    @BindView(R.id.ll_filter) LinearLayout llCategory;
    @BindView(R.id.rl) RecyclerView rlTip;
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.tv_are) TextView tvAre;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.v_half) View vHalf;
    @BindView(R.id.ll_key_container) LinearLayout llTipKey;
    /**
     * Filled from the server in loadData and copied by the hot-keyword holder when that holder is
     * created.
     */
    List<String> hotKeywords;
    /**
     * Loaded from preferences in onCreate; list rows after the header rows index into this list.
     */
    List<String> searchHistory;
    AppPreferences historyStore;
    /**
     * Created on the first tab click and reused after that.
     */
    FilterPopup filterPopup;
    SearchAdapter mAdapter;
    @Override public int getContentLayoutId() {
        return R.layout.activity_bid_search;
    }

    @Override public int getTitleRes() {
        return -1;
    }

    @Override public boolean hasToolbar() {
        return false;
    }

    /**
     * Requests the hot keywords and appends each map's "keyword" value, then rebuilds the header
     * rows so the hot row appears only if at least one keyword is held. A null list adds nothing
     * but still triggers the rebuild.
     */
    @Override public void loadData() {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(BidApiService.class)
                 .loadHotKeywords(), LoadingTransformer.LoadingType.NORMAL)
                 .subscribe(new ApiObserver<HashMap<String, String>>() {
                     @Override protected void onResponse(Response<HashMap<String, String>> response) {
                         super.onResponse(response);
                         if(response.list != null) {
                             for(HashMap<String, String> item : response.list) {
                                 hotKeywords.add(item.get("keyword"));
                             }
                         }
                         mAdapter.refreshItems();
                     }

                     @Override protected void showToast(String message) {
                         super.showToast(message);
                     }
                 });
    }

    @Override public void initViews() {
        super.initViews();
        applyStatusBarPadding();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        etKey.setOnKeyListener(this);
        etKey.addTextChangedListener(this);

        rlTip.setLayoutManager(layoutManager);
        rlTip.setHasFixedSize(true);
        // The base adapter gets an empty list; row count and content come from historyItems and
        // searchHistory instead.
        rlTip.setAdapter(mAdapter = new SearchAdapter(new ArrayList<String>(), this));
    }

    /**
     * Tab 2 handler; the four tab handlers differ only in the index. The popup is shown only when
     * it is not already open, so tapping another tab while it is up just switches its page. The
     * keyboard is hidden first.
     */
    public void onClickAre(View view) {
        if(filterPopup == null) filterPopup = new FilterPopup(this);
        KeyboardUtils.hideSoftInput(this, etKey);
        if(!filterPopup.isShowing()) filterPopup.showAsDropDown(llCategory, 0, 1);
        filterPopup.selectTab(2);
        highlightTab(2);
    }

    /**
     * Tapping the dimmed area closes an open popup and clears the tab highlighting.
     */
    @OnClick(R.id.v_half)
    public void onClickBackground(View view) {
        if(filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            highlightTab(-1);
        }
    }

    public void onClickBid(View view) {
        if(filterPopup == null) filterPopup = new FilterPopup(this);
        KeyboardUtils.hideSoftInput(this, etKey);
        if(!filterPopup.isShowing()) filterPopup.showAsDropDown(llCategory, 0, 1);
        filterPopup.selectTab(1);
        highlightTab(1);
    }

    @OnClick(R.id.tv_cancel) public void onClickCancel(View view) {
        finish();
    }

    public void onClickCategory(View view) {
        if(filterPopup == null) filterPopup = new FilterPopup(this);
        KeyboardUtils.hideSoftInput(this, etKey);
        if(!filterPopup.isShowing()) filterPopup.showAsDropDown(llCategory, 0, 1);
        filterPopup.selectTab(0);
        highlightTab(0);
    }

    /**
     * Empties the in-memory history, stores null in place of the list and redraws; the header rows
     * remain because they live in historyItems.
     */
    public void onClickClean(View view) {
        searchHistory.clear();
        historyStore.saveBidSearchHotkeys((List<String>)null);
        mAdapter.notifyDataSetChanged();
    }

    public void onClickDate(View view) {
        if(filterPopup == null) filterPopup = new FilterPopup(this);
        KeyboardUtils.hideSoftInput(this, etKey);

        if(!filterPopup.isShowing()) filterPopup.showAsDropDown(llCategory, 0, 1);
        filterPopup.selectTab(3);
        highlightTab(3);
    }

    /**
     * Blank input only shows a toast. Example: "  road  " is trimmed to "road". If history already
     * holds "road", nothing is saved, but the result screen still opens with the tapped view's tag
     * as the second argument.
     */
    public void onClickSearch(View view) {
        String text = etKey.getText().toString().trim();
        if("".equals(text)) {
            ToastUtils.showToast(this, "搜索关键字不能为空");
        } else {
            boolean containsText = false;
            for(String item : searchHistory) {
                if(text.equals(item)){
                    containsText = true;
                    break;
                }
            }
            if(!containsText) {
                searchHistory.add(text);
                historyStore.saveBidSearchHotkeys(searchHistory);
            }
            ActivityBidSearchResult.start(getActivity(), text, (String)view.getTag());
        }
    }

    DalvoRoBroadcastManager broadcastManager;
    /**
     * Sets up the keyword list and the history store. The receiver listens for hot-keyword clicks
     * and filter-item clicks until onDestroy.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotKeywords = new ArrayList<>();
        historyStore = new AppPreferences(this);
        searchHistory = historyStore.getBidSearchHotkeys();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(this, ACTION_ONCLICK_HOTKEY);
        broadcastManager.registerReceiver(this, ACTION_ONCLICK_ITEM);
    }

    @Override protected void onDestroy() {
        // An open popup is closed before the activity is torn down, and its dismiss also hides
        // vHalf and re-enables swiping.
        if(filterPopup != null && filterPopup.isShowing()) filterPopup.dismiss();
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Acts only on Enter key-down. Returning true consumes that event, while key-up and all other
     * keys return false and follow the normal path. Blank input hides the keyboard but starts no
     * search, and a saved keyword does not notify the adapter here.
     */
    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.logString("onKey (View v, int keyCode, KeyEvent event)");
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            String keyText = etKey.getText().toString().trim();
            if (!TextUtils.isEmpty(keyText)) {
                if (!searchHistory.contains(keyText)) {
                    searchHistory.add(keyText);
                    historyStore.saveBidSearchHotkeys(searchHistory);
                }
                ActivityBidSearchResult.start(getActivity(), keyText, "3");
            }
            return true;
        } else {
            return false;
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
    }

    /**
     * Actions this activity registers for; a hot-keyword broadcast carries the keyword string as
     * its object.
     */
    static final String ACTION_ONCLICK_HOTKEY = "com.galvinia.mobile.ui.adapter.bid.ACTION_ONCLICK_HOTKEY";
    static final String ACTION_ONCLICK_ITEM = "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM";
    /**
     * A hot-keyword click searches that keyword directly. A filter-item click is turned into a
     * bundle of filter extras for the result screen.
     */
    @Override public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        switch(intent.getAction()) {
            case ACTION_ONCLICK_HOTKEY: {
                ActivityBidSearchResult.start(getActivity(), (String)obj, "3");
                break;
            }
            case ACTION_ONCLICK_ITEM: {
                // The popup is closed for every filter-item broadcast, even those that go no
                // further.
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                // Only pages keyed "search" continue; all four pages built by FilterPagerAdapter
                // use that key.
                if (!"search".equals(intent.getStringExtra("key"))) break;
                int type = intent.getIntExtra("type", -1);
                Bundle bundle = new Bundle();
                // "type" picks which pair of keys is filled. For example, type 2 puts the "left"
                // extra under "regionId" and "text" under "regionId_text". A missing type defaults
                // to -1, and -1 or any unknown value adds no filter.
                switch (type) {
                    case 0: {
                        bundle.putString("typeIds", intent.getStringExtra("left"));
                        bundle.putString("typeIds_text", intent.getStringExtra("text"));
                        break;
                    }
                    case 1: {
                        bundle.putString("type", intent.getStringExtra("left"));
                        bundle.putString("type_text", intent.getStringExtra("text"));
                        break;
                    }
                    case 2: {
                        bundle.putString("regionId", intent.getStringExtra("left"));
                        bundle.putString("regionId_text", intent.getStringExtra("text"));
                        break;
                    }
                    case 3: {
                        bundle.putString("timeRange", intent.getStringExtra("left"));
                        bundle.putString("timeRange_text", intent.getStringExtra("text"));
                        break;
                    }
                }
                String keyText = etKey.getText().toString().trim();
                // Only non-empty keywords not yet in history are saved; this path also notifies
                // the adapter so the history rows redraw.
                if (!TextUtils.isEmpty(keyText) && !searchHistory.contains(keyText)) {
                    searchHistory.add(keyText);
                    historyStore.saveBidSearchHotkeys(searchHistory);
                    mAdapter.notifyDataSetChanged();
                }
                // The keyword is sent even when empty, so a search can run on filters alone.
                bundle.putString("key", keyText);
                bundle.putString("tag", "3");
                ActivityNavigator.startActivityWithExtras(getActivity(), ActivityBidSearchResult.class, bundle);
                highlightTab(-1);
                break;
            }
        }
    }

    /**
     * Drop-down anchored below llCategory that holds a pager with one page per tab. Showing and
     * dismissing also toggle the dim overlay vHalf and the activity's swipe gesture, so these stay
     * in step with the popup.
     */
    class FilterPopup extends PopupWindow {
        HackyViewPager pager;
        FilterPagerAdapter pagerAdapter;
        FilterPopup(Context context) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Writes the enclosing activity's broadcastManager field, which selectTab then uses to
            // send.
            broadcastManager = DalvoRoBroadcastManager.getInstance(context);
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bid_search, null, false);
            setContentView(view);
            pager = (HackyViewPager) view.findViewById(R.id.hvp);
            pager.setLocked(true);
            // With four pages and an offscreen limit of 4, every page stays attached once created.
            pager.setOffscreenPageLimit(4);
            pager.setAdapter(pagerAdapter = new FilterPagerAdapter(context));
        }

        void selectTab(int idx) {
            pager.setCurrentItem(idx, false);
            // The page switch runs without animation. The load broadcast carrying the tab index is
            // posted to the pager's queue, so it is sent after the current click handling returns.
            pager.post(() -> broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", idx));
        }

        @Override public void dismiss() {
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeHelper.setSwipeEnabled(true);
        }

        @Override public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeHelper.setSwipeEnabled(false);
        }

        class FilterPagerAdapter extends PagerAdapter {
            /**
             * The four pages are built once and reused. Their index (0 to 3) matches the tab index
             * in highlightTab and the "type" values handled in onReceiveDalvoRoBroadcast.
             */
            ViewBidSearchPage[] pages = new ViewBidSearchPage[4];
            public FilterPagerAdapter(Context context) {
                pages[0] = new ViewBidSearchPage(context, 0, "search");
                pages[1] = new ViewBidSearchPage(context, 1, "search");
                pages[2] = new ViewBidSearchPage(context, 2, "search");
                pages[3] = new ViewBidSearchPage(context, 3, "search");
            }

            /**
             * Each prebuilt page is added as-is and returned as its own key, which
             * isViewFromObject matches by identity.
             */
            @Override public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override public int getCount() {
                return 4;
            }
        }
    }

    /**
     * Header rows come first and are held in historyItems, followed by one row per history entry.
     * Example: headers visitor, hot and near (3) with history ["a","b"] give a count of 5, and
     * position 3 is a typeItem row showing searchHistory.get(0), "a".
     */
    class SearchAdapter extends HeaderFooterAdapter {
        final int typeVisitor = 1;
        final int typeHot = 2;
        final int typeNear = 3;
        final int typeItem = 4;
        /**
         * Header rows in display order; the constructor starts with visitor and near, and
         * refreshItems can insert hot between them.
         */
        List<SearchRow> historyItems;
        public SearchAdapter(List<String> items, Context context) {
            super(items, context);
            historyItems = new ArrayList<>();
            historyItems.add(new SearchRow(typeVisitor));
            historyItems.add(new SearchRow(typeNear));
        }

        @Override public int getItemCount() {
            return historyItems.size() + searchHistory.size();
        }

        @Override protected ItemViewHolder createItemHolder() {
            return null;
        }

        /**
         * Header holders are fully set up here, not in bindItem. The hot row copies hotKeywords at
         * creation, the near header wires its close icon to onClickClean, and the visitor row
         * opens ActivityBidVisitor. The default branch builds a history row whose click reads the
         * keyword that bindItem stores under R.id.value.
         */
        @Override public ItemViewHolder createHolder(ViewGroup parent, int type) {
            switch(type) {
                case typeHot: {
                    View headerView = inflater.inflate(R.layout.header_bid_search_hot, null);
                    VHBidSearchHot holder = new VHBidSearchHot(headerView, context);
                    holder.updateTags(hotKeywords);
                    return holder;
                }
                case typeNear: {
                    View headerView = inflater.inflate(R.layout.header_bid_search_near, null);
                    headerView.findViewById(R.id.iv_close).setOnClickListener(v -> onClickClean(v));
                    return new ItemViewHolder<String>(headerView, context);
                }
                case typeVisitor: {
                    View headerView = inflater.inflate(R.layout.header_bid_search_visitor, null);
                    headerView.setOnClickListener(v -> {
                        Bundle b = new Bundle();
                        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityBidVisitor.class, b);
                    });
                    return new ItemViewHolder<String>(headerView, context);
                }
                default: {
                    View itemView = inflater.inflate(R.layout.item_bid_search_near, null);
                    itemView.setOnClickListener(v -> ActivityBidSearchResult.start(getActivity(), (String)v.getTag(R.id.value), "3"));
                    return new ItemViewHolder<String>(itemView, context);
                }
            }
        }

        /**
         * Binding and view creation are routed through this class's own bindItem and createHolder.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder)holder, position);
        }

        /**
         * Only history rows are bound; header rows keep what createHolder gave them.
         */
        @Override public void bindItem(ItemViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case typeItem: {
                    // Subtracting the header count maps the list position to a history index.
                    String item = searchHistory.get(position - historyItems.size());
                    holder.itemView.setTag(R.id.value, item);
                    TextView tv = (TextView) holder.itemView.findViewById(R.id.tv);
                    // The keyword is padded with one space on each side, and the gray background
                    // spans the whole string. For example, "abc" becomes " abc " with the span
                    // over 0 to 5, so the color reaches past the word.
                    SpannableString span = new SpannableString(String.format(" %1$s ", item));
                    span.setSpan(new BackgroundColorSpan(UtilColor.parse("#e2e2e2")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(span);
                    break;
                }
            }
        }

        /**
         * Positions inside the header range return that row's stored type; every later position is
         * a history row.
         */
        @Override public int getItemViewType(int position) {
            if(position < historyItems.size()) {
                return historyItems.get(position).type;
            }
            return typeItem;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Rebuilds the header rows from scratch, so repeated calls add no duplicates, and the hot
         * row shows or disappears with hotKeywords.
         */
        public void refreshItems() {
            historyItems.clear();
            historyItems.add(new SearchRow(typeVisitor));
            if(ListUtils.isNotEmpty(hotKeywords)) historyItems.add(new SearchRow(typeHot));
            historyItems.add(new SearchRow(typeNear));
            super.notifyDataSetChanged();
        }
    }

    /**
     * A header row entry that carries only its view type.
     */
    class SearchRow {
        public int type;
        public SearchRow(int type) {
            this.type = type;
        }
    }
}
