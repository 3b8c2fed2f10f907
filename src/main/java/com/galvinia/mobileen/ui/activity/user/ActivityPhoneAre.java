/*
 * Picker screen listing phone area codes grouped under letter headings, with a side letter index
 * that jumps to a group. loadPhoneAre fetches a JSON object whose keys are group titles and whose
 * values are arrays of areas. It flattens them into heading rows of type 1 and area rows of type
 * 2, then replaces the adapter contents. The adapter is created on the first successful load and
 * reused afterwards. Tapping an area row writes four extras, sets RESULT_OK and finishes.
 * getPhoneAreFromIntent reads those same keys back. Pull-down refresh reloads the whole list, and
 * load-more is turned off after every successful load.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.account.PhoneAre;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.view.LettersView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class ActivityPhoneAre extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    private LoadMoreHelper loadMoreHelper;
    private ActivityPhoneAre.PhoneAreAdapter adapter;
    private GIFLoadingView loadingView;
    @BindView(R.id.lettersView)
    LettersView lettersView;
    @BindView(R.id.tvToast)
    TextView tvToast;

    /**
     * Returns null unless the nameEn, nameCn and code extras are all present. countryCode is not
     * checked, so it may come back null. data must not be null.
     */
    public static PhoneAre getPhoneAreFromIntent(Intent data) {
        if (data.hasExtra("ActivityPhoneAre.nameEn") && data.hasExtra("ActivityPhoneAre.nameCn")
                && data.hasExtra("ActivityPhoneAre.code")) {
            PhoneAre area = new PhoneAre();
            area.nameEn = data.getStringExtra("ActivityPhoneAre.nameEn");
            area.nameCn = data.getStringExtra("ActivityPhoneAre.nameCn");
            area.areaCode = data.getStringExtra("ActivityPhoneAre.code");
            area.countryCode = data.getStringExtra("ActivityPhoneAre.countryCode");
            return area;
        }
        return null;
    }

    /**
     * Heading rows have itemType 1 with title set and area null. Area rows have itemType 2 with
     * area set and title null.
     */
    private class PhoneAreItem {
        String title;
        PhoneAre area;
        int itemType;

        PhoneAreItem(String title, PhoneAre area, int itemType) {
            this.title = title;
            this.area = area;
            this.itemType = itemType;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_phone_are;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_phone_are;
    }

    @Override
    public void loadData() {
        // Shows the loading state first. The empty view's reload action retries a NORMAL load
        // after the error path has put it into the ERROR state.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> {
            loadPhoneAre(RefreshMode.NORMAL);
        });
        loadPhoneAre(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The GIF loading view is both the load-more indicator and the list footer.
        loadMoreHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pull-down uses DOWN mode, the only mode that resets load-more state in loadPhoneAre.
        pullRefreshView.setOnRefreshListener(refreshView -> {
            loadPhoneAre(RefreshMode.DOWN);
        });
        loadMoreHelper.setLoadMoreListener(() -> {
            loadPhoneAre(RefreshMode.UP);
        });

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 10))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (itemPos, parent) -> true)
                .build());
        lettersView.setOverlayView(tvToast);
        lettersView.setOnLetterSelectedListener(s -> {
            // adapter is assigned only after the first successful load, so this relies on the list
            // having loaded. findPositionForLetter returns -1 when no heading starts with the
            // letter.
            int pos = adapter.findPositionForLetter(s.charAt(0));
            ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().scrollToPosition(pos);
        });
    }

    /**
     * Each row's view type comes from its own itemType, and that type decides both the layout
     * inflated and how the row is bound.
     */
    public class PhoneAreAdapter extends HeaderFooterAdapter<ActivityPhoneAre.PhoneAreItem> {
        public PhoneAreAdapter(List<PhoneAreItem> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        public ItemViewHolder<PhoneAreItem> createHolder(ViewGroup parent, int viewType) {
            // Heading rows get no click listener. Only area rows use the activity as their
            // listener, so only they can be selected.
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_phone_are_title,
                        parent, false);
                return new ItemViewHolder<>(view, context);
            } else {
                View view = inflater.inflate(R.layout.item_phone_are,
                        parent, false);
                view.setOnClickListener(ActivityPhoneAre.this);
                return new ItemViewHolder<>(view, context);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder, reached through onCreateViewHolder, returns an
            // ItemViewHolder for every view type.
            bindItem((ItemViewHolder<PhoneAreItem>) holder, position);
        }

        @Override
        public void bindItem(ItemViewHolder<PhoneAreItem> holder, int position) {
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            PhoneAreItem item = getItems().get(position);
            // The row item is stored under R.id.value so that onClick can recover it from the
            // tapped view.
            holder.itemView.setTag(R.id.value, item);

            // Heading rows show only their title. Area rows show the English name in tv_name and
            // the area code in tv_value.
            int itemType = getItemViewType(position);
            if (itemType == 1) {
                tvName.setText(item.title);
            } else {
                tvName.setText(item.area.nameEn);
                TextView tvAreaCode = holder.itemView.findViewById(R.id.tv_value);
                tvAreaCode.setText(item.area.areaCode);
            }
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            //返回这个位置的item类型，这样可以根据itemtype进行不同的布局
            return getItems().get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Linear scan for the first heading whose uppercased first character equals letter. For
         * example, letter 'B' matches a heading titled "b" or "B". Area rows are skipped, and -1
         * is returned when there is no match.
         */
        public int findPositionForLetter(int letter) {
            for (int i = 0; i < getItemCount(); i++) {
                PhoneAreItem item = getItems().get(i);
                if (item.itemType == 1 && item.title.toUpperCase().charAt(0) == letter) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Only DOWN resets load-more and turns the no-more tip back on. Every mode requests the full
     * list.
     */
    private void loadPhoneAre(RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            loadMoreHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class).loginPhoneAre(),
                LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<JsonObject>() {
                    // One Gson adapter per request, used to convert each array element into a
                    // PhoneAre.
                    TypeAdapter<PhoneAre> typeAdapter = new Gson().getAdapter(PhoneAre.class);

                    // This observer treats any showToast call as a failed load. It stops the
                    // active indicators and switches the empty view to its error state.
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        finishLoading();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }

                    @Override
                    protected void onData(JsonObject data) {
                        super.onData(data);
                        finishLoading();
                        List<PhoneAreItem> areItems = new ArrayList<>();
                        int count = 0;
                        // count is the number of groups. For example, {"A":[a1,a2],"B":[b1]}
                        // yields the rows A, a1, a2, B, b1 and a count of 2.
                        if (data != null && data.size() > 0) {
                            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                                count++;
                                areItems.add(new PhoneAreItem(entry.getKey(), null, 1));
                                // Each group value must be a JSON array; Gson's getAsJsonArray
                                // throws otherwise.
                                com.google.gson.JsonArray array = entry.getValue().getAsJsonArray();
                                for (int index = 0; array != null && index < array.size(); index++) {
                                    areItems.add(new PhoneAreItem(null, typeAdapter.fromJsonTree(array.get(index)), 2));
                                }
                            }
                        }
                        // Created once with an empty list; later loads reuse it through
                        // replaceAll.
                        if (adapter == null) {
                            adapter = new ActivityPhoneAre.PhoneAreAdapter(new ArrayList<>(), getActivity());
                            ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(adapter);
                        }
                        // Load-more is disabled because the whole list arrives in a single
                        // response.
                        loadMoreHelper.disableLoadMore();
                        adapter.replaceAll(areItems);
                        swipeHelper.removeEmptyView();
                        // The letter index is sized at 20dp per group, so two groups give it a
                        // height of 40dp.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lettersView.getLayoutParams();
                        params.height = count * DensityUtils.dp2px(getActivity(), 20);
                        lettersView.setLayoutParams(params);
                    }
                });
    }

    /**
     * Stops whichever indicator is running, either the load-more footer or the pull-down refresh.
     */
    private void finishLoading() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Only area rows carry this listener, so item.area is set here. The four extras written are
     * the keys getPhoneAreFromIntent checks.
     */
    @Override
    public void onClick(View v) {
        PhoneAreItem item = (PhoneAreItem) v.getTag(R.id.value);
        Intent data = new Intent();
        data.putExtra("ActivityPhoneAre.nameEn", item.area.nameEn);
        data.putExtra("ActivityPhoneAre.nameCn", item.area.nameCn);
        data.putExtra("ActivityPhoneAre.code", item.area.areaCode);
        data.putExtra("ActivityPhoneAre.countryCode", item.area.countryCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
