/*
 * Shows an exhibition's halls in two places: as a horizontal strip of hall items, and as the
 * brands of one selected hall in a pull-to-refresh list under a header. The llMenu bar fades in
 * once the list is scrolled far enough. loadMaps fetches every hall for the "exhibitionId"
 * argument, and buildBrandList turns selectedHallId, which the broadcast receiver also changes,
 * into the brand rows. Hall selections, tab changes and strip-scroll requests arrive as
 * DalvoRoBroadcastManager actions, and scroll offset and menu visibility go out the same way.
 * initViews must run before loading, since the handlers use listHelper, header, scrollListener and
 * placeholderBrand.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.comment.VMEmpty;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareMap extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.rv_map_content)
    RecyclerView recyclerView;
    /**
     * Halls from the last successful response. Each hall carries its own brands list, which
     * buildBrandList may edit in place.
     */
    List<ExhibitionMapsResponse> mapList;
    MapRoomAdapter mapRoomAdapter;
    ExhibitionMapsResponse selectedMap;
    /**
     * Id of the hall whose brands fill the main list. Null means buildBrandList will pick the
     * first hall.
     */
    String selectedHallId;
    private float scrollOffset = 0;
    /**
     * Kept in a field so loadMaps can remove and re-add this exact listener instance.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    LoadMoreHelper listHelper;
    GIFLoadingView loadingView;
    MainContentAdapter mainAdapter;
    VMEmpty emptyView;
    HeaderExhibitionSquareMap header;

    /**
     * Every mode, including UP from load-more, refetches all halls and replaces both lists. DOWN
     * also first resets load-more and re-arms the no-more tip.
     */
    private void loadMaps(final RefreshMode mode){
        if (mode == RefreshMode.DOWN) {
            listHelper.resetLoadMore();
            this.loadingView.setNeedDisplayNoMoreTip(true);
        }
        this.delegate.bindRequest(ApiClient.getInstance()
                .createService(ExhibitionApiService.class)
                .getExhibitionMaps(getArguments().getString("exhibitionId")), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<ExhibitionMapsResponse>() {
            @Override
            protected void onResponse(final Response<ExhibitionMapsResponse> response) {
                super.onResponse(response);
                stopRefreshing();
                mapList = response.list;
                if(mainAdapter == null){
                    mainAdapter = new MainContentAdapter(new ArrayList<ContentBean>(),getActivity());
                    pullRefreshView.refreshableView.setAdapter(mainAdapter);
                }
                if(mapRoomAdapter == null){
                    mapRoomAdapter = new MapRoomAdapter(new ArrayList<ExhibitionMapsResponse>(),getActivity());
                    recyclerView.setAdapter(mapRoomAdapter);
                }
                // With no halls, load-more is turned off and both adapters keep their earlier
                // rows, while the header below gets the empty list.
                if (ListUtils.isNotEmpty(mapList)) {
                    listHelper.enableLoadMore();
                    // This runs before header.setData, so a null selectedHallId is already
                    // resolved to the first hall's id by the time the header receives it.
                    mainAdapter.replaceAll(buildBrandList());
                    mapRoomAdapter.replaceAll(mapList);
                } else {
                    listHelper.disableLoadMore();
                }
                header.setData(mapList,selectedHallId);
                delegate.removeEmptyView();
                // Removing before adding leaves exactly one registration of the listener that
                // initViews added, however many loads succeed.
                pullRefreshView.refreshableView.getRecyclerView().removeOnScrollListener(scrollListener);
                pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener);
            }

            // Failure hook: it ends any running spinner and puts the empty view into its error
            // state, and the reload listener from loadData retries with NORMAL.
            @Override
            protected void showToast(String errorMessage) {
                super.showToast(errorMessage);
                stopRefreshing();
                delegate.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
            }
        });
    }
    private void stopRefreshing() {
        if (listHelper.isLoading()) {
            listHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
    /**
     * The single type 3 row shown in place of brands for an empty hall. MainContentAdapter renders
     * type 3 with emptyView.
     */
    private ContentBean placeholderBrand;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_square_map;
    }
    @Override
    public void loadData() {
        delegate.showLoading();
        delegate.getEmptyView().setReloadListener(() -> loadMaps(RefreshMode.NORMAL));
        this.loadMaps(RefreshMode.NORMAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        placeholderBrand = new ContentBean();
        placeholderBrand.type = 3;
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP");
        listHelper = new LoadMoreHelper<>(this.pullRefreshView);
        this.loadingView = new GIFLoadingView(getActivity());
        this.loadingView.setNeedDisplayNoMoreTip(false);
        listHelper.setLoadingView(this.loadingView);
        this.pullRefreshView.refreshableView.setFooterView(this.loadingView);
        this.pullRefreshView.setOnRefreshListener(src -> loadMaps(RefreshMode.DOWN));
        this.listHelper.setLoadMoreListener(() -> loadMaps(RefreshMode.UP));
        this.pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(getActivity(), 8)).visibilityProvider((position, parent) -> position == 0).build());
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            // Scroll distance, 180 dp converted to pixels, beyond which the menu bar is shown.
            private int delta = DensityUtils.dp2px(getActivity(),180);
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The visibility checks make each ACTION_MENU_GONE fire only on a change. If delta
                // is 360, offsets of 300, 370, 400 and 340 send gone=false at 370 and gone=true at
                // 340.
                if(scrollOffset > delta){//处理悬停菜单
                    if(llMenu.getVisibility() == View.GONE){
                        AlphaAnimation alphaAni = new AlphaAnimation(0.0F, 1.0F);
                        alphaAni.setInterpolator(new LinearInterpolator());
                        alphaAni.setDuration(300);
                        llMenu.startAnimation(alphaAni);
                        llMenu.setVisibility(View.VISIBLE);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gone",false);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_MENU_GONE",bundle);
                    }
                }else{
                    if(llMenu.getVisibility() != View.GONE){
                        llMenu.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gone",true);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_MENU_GONE",bundle);
                    }
                }

                // Unlike the menu broadcast, the running offset is sent on every scroll event.
                Bundle bundle1 = new Bundle();
                bundle1.putFloat("dy", scrollOffset);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle1);
            }
        });
        // A one-span grid with horizontal orientation lays the hall items out as a single
        // scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The provider never hides a divider, so a 5 dp grey gap follows every hall item.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).visibilityProvider((position, parent) -> false).build());
        recyclerView.setFocusable(false);
        emptyView = new VMEmpty(getActivity());
        emptyView.setIconRes(R.mipmap.bg_empty_merchant);
        emptyView.setMessage("Pending...");
        header = new HeaderExhibitionSquareMap(getActivity());
        pullRefreshView.refreshableView.setHeaderView(header.getRootView());
        // With no "hallId" argument this stays null, and the first load selects the first hall.
        selectedHallId = getArguments().getString("hallId",null);
    }

    /**
     * Resolves selectedHallId into rows. No halls gives a new empty list. A null id selects the
     * first hall, stores its id and returns its brands as they are. Otherwise it returns the
     * matching hall's brands, with the placeholder handling below.
     */
    List<ContentBean> buildBrandList(){
        if(!ListUtils.isNotEmpty(mapList)){
            return new ArrayList<>();
        }else{
            if(selectedHallId == null){
                selectedMap = mapList.get(0);
                selectedHallId = selectedMap.id;
                return selectedMap.brands;
            }else{
                List<ContentBean> brands = null;
                // The loop does not break, so the last hall with a matching id wins. No match
                // leaves selectedMap as it was and brands null, which then becomes an empty list.
                for(ExhibitionMapsResponse map : mapList){
                    if(map.id.equals(selectedHallId)){
                       selectedMap = map;
                       brands = map.brands;
                    }
                }
                if(brands == null){
                    brands = new ArrayList<>();
                }
                // an empty hall shows the placeholder item instead of brands
                if(ListUtils.isNotEmpty(brands)){
                    if(brands.contains(placeholderBrand)){
                        brands.remove(placeholderBrand);
                    }
                }else{
                    // Removing before adding keeps a single placeholder. The list may be the
                    // hall's own brands, so the placeholder stays in that hall's data after this
                    // call. Load-more is also turned off for an empty hall.
                    if(brands.contains(placeholderBrand)){
                        brands.remove(placeholderBrand);
                    }
                    brands.add(placeholderBrand);
                    listHelper.disableLoadMore();
                    LogUtil.logString("无数据");
                }
                return brands;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()){
            case "com.galvinia.mobile.ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL":
            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL":
            case "com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL":
                // A selection that arrives while the list is dragging or settling is dropped
                // entirely.
                if(pullRefreshView.refreshableView.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
                selectedHallId = intent.getStringExtra("hallId");
                // Only the brand rows are rebuilt here. The header is not given the new hall, and
                // before the first response there is no adapter to update.
                if(mainAdapter != null) mainAdapter.replaceAll(buildBrandList());
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                int position = intent.getIntExtra("position",-1);
                // Only position 1 re-sends the stored offset, so a receiver can sync without
                // waiting for the next scroll.
                if(position == 1){
                    Bundle bundle1 = new Bundle();
                    bundle1.putFloat("dy", scrollOffset);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle1);
                }
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP":
                int type = intent.getIntExtra("type",0);
                // MapRoomAdapter.bindItem sends type 0, so this fragment ignores its own
                // broadcasts. Other types scroll the hall strip, and the scroll is posted so it
                // runs after any pending layout.
                if(type == 0) return;
                recyclerView.post(() -> recyclerView.smoothScrollToPosition(intent.getIntExtra("position",0)));
                break;
        }
    }
    /**
     * Picks the brand row's holder from each item's own type field. 0 is the header, 1 a merchant
     * row, 2 the footer and 3 the empty placeholder.
     */
    class MainContentAdapter extends HeaderFooterAdapter {
        public MainContentAdapter(List<ContentBean> items, Context context) {
            super(items, context);
        }
        @Override
        public ItemViewHolder<ContentBean> createHolder(ViewGroup parent, int position) {
            // The parameter named position receives the view type from onCreateViewHolder. Types
            // other than 0 to 3 get a null holder.
            switch (position) {
                case 0:
                    return new ItemViewHolder(this.headerView, this.context);
                case 1:
                    return this.createItemHolder();
                case 2:
                    return new ItemViewHolder(this.footerView, this.context);
                case 3:
                     return new ItemViewHolder(emptyView.getRootView(), context);
                default:
                    return null;
            }
        }
        @Override
        public int getItemViewType(int position) {
            // With a header, positions shift down by one. For example, position 3 reads item index
            // 2 and returns that item's type.
            if(headerView != null && position == 0){
               return 0;
            }else if(footerView != null && position == getItemCount() - 1){
                return 2;
            }else{
                int index = position;
                if(headerView != null){
                    index--;
                }
                ContentBean item = (ContentBean) getItems().get(index);
                return item.type;
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createHolder(parent, viewType);
        }
        @Override
        protected ItemViewHolder createItemHolder() {
            return new ItemFragmentExhibitionSquareMerchant(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_merchant, null, false)
                    , context, 1);
        }

    }

    class MapRoomAdapter extends HeaderFooterAdapter<ExhibitionMapsResponse> {
        public MapRoomAdapter(List<ExhibitionMapsResponse> items, Context context) {
            super(items, context);
        }

        @Override
        public void bindItem(ItemViewHolder<ExhibitionMapsResponse> holder, int position) {
            super.bindItem(holder, position);
            // While the menu bar is visible, each bound hall position is broadcast with type 0,
            // and the receiver above skips type 0.
            if(llMenu.getVisibility() == View.GONE) return;
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            bundle.putInt("type",0);
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP",bundle);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return new ItemFragmentExhibitionSquareMapRoom(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_room_small, null, false)
                    , context);
        }
    }
}
