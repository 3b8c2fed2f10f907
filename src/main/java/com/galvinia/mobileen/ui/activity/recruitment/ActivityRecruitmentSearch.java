/*
 * A search screen. The user presses Enter in the keyword field or taps a tag to open
 * ActivityRecruitmentSearchResult. Below the field, a RecyclerView shows up to three sections
 * built by SearchTagAdapter: history kept in AppPreferences, hot jobs, and hot keywords fetched by
 * loadData. Each section's TagFlowLayout is bound directly to one of the activity's lists, so
 * those lists are changed in place and rebuildSections is then called to drop empty sections and
 * redraw the tags. A broadcast receiver is registered in initViews and removed in onDestroy.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.galvinia.mobileen.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.recruitment.RecruitmentSearchKeyResponseEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecruitmentSearch extends BaseActivity implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.et_key)
    EditText etKey;
    /**
     * Persists the search history between visits.
     */
    AppPreferences historyStore;

    /**
     * These lists are shared by reference with the TagAdapters created in createHolder, so they
     * must be changed in place, never reassigned.
     */
    List<String> hotKeywords;
    List<String> hotJobKeys;
    DalvoRoBroadcastManager broadcastManager;
    private SearchTagAdapter adapter;
    List<String> historyKeys;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recruitment_search;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        // Fetches the hot keywords once. onData appends to the existing list, so a second
        // successful call would add the keywords twice.
        swipeHelper.bindRequest(ApiClient.getSecondaryInstance().createService(RecruitmentApiService.class).getSearchKey(),
                LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<RecruitmentSearchKeyResponseEntity>() {
            @Override
            protected void onData(RecruitmentSearchKeyResponseEntity data) {
                super.onData(data);
                hotKeywords.addAll(data.hotKeywords);
                adapter.rebuildSections();
            }

            // Only delegates to the base behavior; a failure leaves the sections as they are.
            @Override
            protected void showToast(String s) {
                super.showToast(s);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The lists are created before the adapter, because createHolder binds the tag layouts to
        // them.
        hotKeywords = new ArrayList<>();
        hotJobKeys = new ArrayList<>();
        historyStore = new AppPreferences(this);
        historyKeys = historyStore.getRecruitmentSearchHotkeys();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> true)
                .build());
        etKey.setOnKeyListener(this);
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().setHasFixedSize(true);
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().setAdapter(adapter = new SearchTagAdapter(new ArrayList<String>(), this));
        // Paired with unregisterReceiver in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY");
    }

    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Clears the history in place so the flow layout's adapter sees an empty list, saves null to
     * the store, and rebinds the rows. The history section itself stays, because rebuildSections
     * always keeps it.
     */
    public void onClickClean(View view) {
        historyKeys.clear();
        historyStore.saveRecruitmentSearchHotkeys(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds only a view type; each section becomes one row of the RecyclerView.
     */
    class SearchSection {
        public SearchSection(int type) {
            this.type = type;
        }

        public int type;
    }

    class SearchTagAdapter extends HeaderFooterAdapter<String> {
        /**
         * These three values double as the RecyclerView view types returned by getItemViewType.
         */
        final int typeHistory = 1;
        final int typeHotJob = 2;
        final int typeHotKeyword = 3;
        /**
         * Starts with the history section alone, until rebuildSections adds the others.
         */
        List<SearchSection> sections = new ArrayList<>();

        public SearchTagAdapter(List<String> data, Context context) {
            super(data, context);
            sections.add(new SearchSection(typeHistory));
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public ItemViewHolder<String> createHolder(ViewGroup parent, int viewType) {
            // Inflates one card per section and picks the list and title from the view type. An
            // unknown type leaves the tags null.
            View tView = inflater.inflate(R.layout.header_recruitment_search_visitor, null);
            List tags = null;
            TextView tvTitle = tView.findViewById(R.id.tv_flow_title);
            switch (viewType) {
                case typeHistory:
                    tags = historyKeys;
                    tvTitle.setText("搜索历史");
                    // Only the history card's close icon is active, and it clears the history; the
                    // other cards hide it with INVISIBLE, which keeps its space in the layout.
                    tView.findViewById(R.id.iv_close).setOnClickListener(v -> onClickClean(v));
                    break;
                case typeHotJob:
                    tags = hotJobKeys;
                    tvTitle.setText("热门职位");
                    tView.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    break;
                case typeHotKeyword:
                    tags = hotKeywords;
                    tvTitle.setText("热门搜索");
                    tView.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    break;
            }
            TagFlowLayout tagFlowLayout = tView.findViewById(R.id.tagFlowLayout);
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The full keyword is kept as a tag, while the text is cut to 10 characters: a
                    // 12-character keyword shows its first 10 characters followed by "...".
                    TextView tv = (TextView) inflater.inflate(R.layout.item_bid_label_hot, parent, false);
                    tv.setTag(R.id.value, s);
                    tv.setText(s.length() > 10 ? s.substring(0, 10).concat("...") : s);
                    return tv;
                }
            });
            // Searches with the untruncated value stored in getView, not with the displayed text,
            // and hides the keyboard first.
            tagFlowLayout.setOnTagClickListener((view, position, flowParent) -> {
                KeyboardUtils.hideSoftInput(getActivity(), etKey);
                String value = (String) view.findViewById(R.id.tv).getTag(R.id.value);
                ActivityRecruitmentSearchResult.launch(getActivity(), value);
                return true;
            });
            return new ItemViewHolder<String>(tView, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return null;
        }

        /**
         * Passes the raw position straight to bindItem; there are no header or footer offsets,
         * because every row is a section.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        /**
         * Holders are created per view type, so rebinding only needs the flow layout to read its
         * shared list again.
         */
        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            //刷新流式布局状态
            ((TagFlowLayout) holder.itemView.findViewById(R.id.tagFlowLayout)).getAdapter().notifyDataChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return sections.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * History always comes first; hot jobs and hot keywords are added only when their lists
         * are not empty. For example, with five hot keywords and no hot jobs the sections become
         * [history, hot keyword], and the item count is 2.
         */
        public void rebuildSections() {
            sections.clear();
            sections.add(new SearchSection(typeHistory));
            if (ListUtils.isNotEmpty(hotJobKeys)) {
                sections.add(new SearchSection(typeHotJob));
            }
            if (ListUtils.isNotEmpty(hotKeywords)) {
                sections.add(new SearchSection(typeHotKeyword));
            }
            super.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            String keyword = etKey.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword) && !historyKeys.contains(keyword)) {
                if (historyKeys.size() > 20) {
                    historyKeys.remove(historyKeys.size() - 1);
                }
                historyKeys.add(0, keyword);
                historyStore.saveRecruitmentSearchHotkeys(historyKeys);
                adapter.rebuildSections();
            }
            ActivityRecruitmentSearchResult.launch(getActivity(), keyword);
            return true;
        }
        return false;
    }

    /**
     * The switch has only a default branch, so every received broadcast is ignored.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        String action = intent.getAction();
        switch (action) {
            default:
                break;
        }
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.header_activity_recruitment_search;
    }
}
