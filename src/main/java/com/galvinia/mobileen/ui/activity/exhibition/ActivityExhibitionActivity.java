/*
 * Lists the activities fetched for the id in the "activityId" extra and opens the detail screen
 * for a tapped row. Every load mode sends the same request and replaces the whole list with
 * response.list, so a load-more fetches the same list again and replaces the rows instead of
 * appending. The inner adapter picks one of two row layouts from each item's coverStyle. It binds
 * the text fields and the first cover, and tags each row view with its item so onClickItem can
 * read it back. initViews must run before loadData, because both use pageController and
 * loadingView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityExhibitionActivity extends BaseActivity {
    /**
     * Created on the first response and attached to the list once.
     */
    private ExhibitionAdapter adapter;
    private LoadMoreHelper pageController;
    private GIFLoadingView loadingView;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_activity;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_same_time_active;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Only DOWN re-arms load-more and the no-more tip; NORMAL and UP go straight to the request.
     */
    private void loadData(RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            pageController.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeHelper.bindRequest(ApiClient.getInstance().
                createService(ExhibitionApiService.class).getExhibitionActivity(getIntent().getStringExtra("activityId")), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ExhibitionActivity>() {
                    @Override
                    protected void onResponse(Response<ExhibitionActivity> response) {
                        super.onResponse(response);
                        // The indicators stop before the list is read, so every mode's spinner
                        // ends once a response arrives.
                        resetRefreshState();
                        LogUtil.logObject(response.list);
                        if (adapter == null) {
                            adapter = new ExhibitionAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // A non-empty list turns load-more on and replaces all rows. An empty one
                        // turns it off and keeps whatever rows were shown.
                        if (ListUtils.isNotEmpty(response.list)) {
                            pageController.enableLoadMore();
                            adapter.replaceAll(response.list);
                        } else {
                            pageController.disableLoadMore();
                        }
                        swipeHelper.removeEmptyView();
                    }

                    @Override
                    protected void showToast(String msg) {
                        // Failure leaves the rows unchanged, ends the indicators and shows the
                        // error state.
                        super.showToast(msg);
                        resetRefreshState();
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Stops whichever indicator, the load-more footer or the pull-down header, is running. It is
     * shared by the success and failure paths.
     */
    private void resetRefreshState() {
        if (pageController.isLoading()) {
            pageController.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getToolbarIconRes() {
        return R.mipmap.global_time_activities;
    }

    @Override
    public void loadData() {
        // Initial entry: shows the loading state, makes retry repeat a NORMAL load, and starts
        // one.
        swipeHelper.showLoading();
        swipeHelper.getEmptyView().setReloadListener(() -> loadData(RefreshMode.NORMAL));
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        pageController = new LoadMoreHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageController.setLoadingView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pull-down triggers DOWN, which re-arms load-more before fetching again.
        pullRefreshView.setOnRefreshListener((PullToRefreshBase pullToRefreshBase) -> {
            loadData(RefreshMode.DOWN);
        });
        // Load-more triggers UP, which sends the same request as NORMAL.
        pageController.setLoadMoreListener(() -> loadData(RefreshMode.UP));
        // 8dp white divider. The provider returns false for every position, so no row's divider is
        // hidden.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
    }

    /**
     * Reads the ExhibitionActivity that bindItem stored on the row under R.id.value and opens
     * ActivityExhibitionActivityDetails with its id as "activityId". It relies on the clicked view
     * having been bound by bindItem.
     */
    public void onClickItem(View view) {
        ExhibitionActivity item = (ExhibitionActivity) view.getTag(R.id.value);
        Bundle bundle = new Bundle();
        bundle.putString("activityId", item.id);
        ActivityNavigator.startActivityWithExtras(getActivity(), ActivityExhibitionActivityDetails.class, bundle);
    }

    /**
     * Routes creation and binding itself: getItemCount counts the items only (0 when the list is
     * null), onCreateViewHolder goes to createHolder, and onBindViewHolder sends each position to
     * bindItem.
     */
    class ExhibitionAdapter extends HeaderFooterAdapter {
        public ExhibitionAdapter(List<ExhibitionActivity> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            return getItems() == null ? 0 : getItems().size();
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return null;
        }

        @Override
        public ItemViewHolder<ExhibitionActivity> createHolder(ViewGroup parent, int viewType) {
            // viewType is the item's coverStyle. Value 11 selects
            // item_exhibiton_detail_activity_v, and every other value selects
            // item_exhibiton_detail_activity_h.
            int layoutId = (viewType == 11) ? R.layout.item_exhibiton_detail_activity_v : R.layout.item_exhibiton_detail_activity_h;
            return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates directly, so holders for all positions come from createHolder.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            bindItem(itemViewHolder, position);
        }

        /**
         * Stores the item on the row view and sets the click listener on every bind, so a recycled
         * view always carries the item it currently shows.
         */
        void bindItem(ExhibitionActivity item, View holder) {
            holder.setTag(R.id.value, item);
            holder.setOnClickListener(ActivityExhibitionActivity.this::onClickItem);
            ImageView imageView = (ImageView) holder.findViewById(R.id.iv);
            TextView title = (TextView) holder.findViewById(R.id.tv_news_title);
            TextView exhibition = (TextView) holder.findViewById(R.id.tv_new_exhibition);

            TextView date = (TextView) holder.findViewById(R.id.tv_date);
            TextView detail = (TextView) holder.findViewById(R.id.tv_news_detail);
            // With no covers, ImageLoader.clear runs first and then the placeholder is set.
            // Otherwise only the first cover's URL is loaded.
            if (item.covers == null || item.covers.isEmpty()) {
                ImageLoader.clear(context, imageView);
                imageView.setImageResource(R.drawable.bg_placeholder_large);
            } else {
                ImageLoader.displayWebUrl(ImageLoader.loadBitmap(context), imageView, item.covers.get(0).fileUrl);
            }
            title.setText(item.title);
            exhibition.setText(item.address);
            date.setText(item.holdTime);
            // findViewById returns null when the inflated layout lacks tv_news_detail, so the
            // organizer line is set only when that view exists. The organizer falls back to an
            // empty string when ListUtils.isNotEmpty reports it empty.
            if(detail!=null){
                detail.setText(String.format("Organizer：%1$s",ListUtils.isNotEmpty(item.organizer)?item.organizer:""));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each item's coverStyle becomes its view type, which createHolder maps to a layout.
            return ((ExhibitionActivity) getItems().get(position)).coverStyle;
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            // Binds against holder.itemView, the root of the inflated row.
            bindItem((ExhibitionActivity) getItems().get(position), holder.itemView);
        }
    }
}
