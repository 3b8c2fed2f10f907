/*
 * Lists an exhibition's zones under a header in a pull-to-refresh RecyclerView, and sends its
 * scroll position to other components through DalvoRoBroadcastManager. initViews builds the
 * loading footer, divider, header and scroll listener. loadData then fetches zones for the
 * "exhibitionId" argument, and the response fills both the adapter and the header. The scroll
 * listener and the broadcast receiver share scrollOffset, so the offset is sent both while
 * scrolling and when a tab change asks for it. initViews must run before any load, because the
 * response and error handlers use listHelper, header and pullRefreshView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZone;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZonesResponse;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareLocation extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv)
    protected PullRefreshRecyclerView pullRefreshView;
    private LoadMoreHelper listHelper;
    private GIFLoadingView loadingView;
    /**
     * Running total, in pixels, of every vertical dy the list has scrolled. Nothing here resets
     * it, so a reload keeps the old offset.
     */
    private float scrollOffset = 0;
    HeaderExhibitionSquareLocation header;
    ZoneAdapter zoneAdapter;
    /**
     * One request fetches all zones, and mode only changes how the rows are handled. DOWN first
     * resets load-more and re-arms the no-more tip, UP appends the zones, and any other mode
     * replaces the rows.
     */
    private void loadZones(final RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            listHelper.resetLoadMore();
            this.loadingView.setNeedDisplayNoMoreTip(true);
        }
        this.delegate.bindRequest(ApiClient.getInstance()
                .createService(ExhibitionApiService.class)
                .getExhibitionZones(getArguments().getString("exhibitionId")), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<ExhibitionZonesResponse>() {
            @Override
            protected void onData(final ExhibitionZonesResponse response) {
                super.onData(response);
                stopRefreshing();
                // The adapter is created on the first successful response and reused after that,
                // so later loads only swap its items.
                if(zoneAdapter == null){
                    zoneAdapter = new ZoneAdapter(new ArrayList<ExhibitionZone>(),getActivity());
                    pullRefreshView.refreshableView.setAdapter(zoneAdapter);
                }
                // An empty zoneHalls turns load-more off and leaves the current rows untouched,
                // but the header below is still updated from this response.
                if (ListUtils.isNotEmpty(response.zoneHalls)) {
                    listHelper.enableLoadMore();
                    if(mode != RefreshMode.UP){
                        zoneAdapter.replaceAll(response.zoneHalls);
                    }else{
                        zoneAdapter.addAll(response.zoneHalls);
                    }
                } else {
                    listHelper.disableLoadMore();
                }
                header.setData(response);
                header.refreshViews();
                delegate.removeEmptyView();
            }

            // Acts as the failure hook. Besides the toast, it ends any running spinner and puts
            // the empty view into its error state, from which the reload listener set in loadData
            // retries.
            @Override
            protected void showToast(String errorMessage) {
                super.showToast(errorMessage);
                stopRefreshing();
                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }

    /**
     * Each indicator is stopped only if it is running, so this can follow a pull-down, a load-more
     * or a plain load alike.
     */
    private void stopRefreshing() {
        if (listHelper.isLoading()) {
            listHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_square_location;
    }
    @Override
    public void loadData() {
        delegate.showLoading();
        // A retry uses NORMAL, so it replaces the rows instead of appending to them.
        delegate.getEmptyView().setReloadListener(() -> loadZones(RefreshMode.NORMAL));
        this.loadZones(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");
        listHelper = new LoadMoreHelper<>(this.pullRefreshView);
        this.loadingView = new GIFLoadingView(getActivity());
        this.loadingView.setNeedDisplayNoMoreTip(true);
        listHelper.setLoadingView(this.loadingView);
        this.pullRefreshView.refreshableView.setFooterView(this.loadingView);
        // The divider library hides a divider wherever the provider returns true, so adapter
        // position 0 gets no 10 dp light grey gap and the rows after it do.
        this.pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 10)).visibilityProvider((position, parent) -> position == 0).build());
        header = new HeaderExhibitionSquareLocation(getActivity());
        this.pullRefreshView.refreshableView.setHeaderView(header.getRootView());
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adding dy makes the broadcast carry the total offset. Scrolling down 30, down
                // 50, then up 20 sends 30, 80 and then 60.
                scrollOffset += dy;
                Bundle bundle = new Bundle();
                bundle.putFloat("dy", scrollOffset);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                // A missing extra reads as -1 and does nothing. Only position 0 re-sends the
                // stored offset, so a receiver catches up without waiting for the next scroll.
                int position = intent.getIntExtra("position",-1);
                if(position == 0){
                    Bundle bundle = new Bundle();
                    bundle.putFloat("dy", scrollOffset);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle);
                }
                break;
        }
    }

    /**
     * The plain zone adapter: HeaderFooterAdapter supplies the header and footer rows, and each
     * zone row uses ItemExhibitonDetailAboutPageRoom.
     */
    class ZoneAdapter extends HeaderFooterAdapter<ExhibitionZone>{
        public ZoneAdapter(List<ExhibitionZone> items, Context context) {
            super(items, context);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return new ItemExhibitonDetailAboutPageRoom(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_about_page_room_item, null, false)
                    , context);
        }
    }

}
