/*
 * Lists favorited bids through a paged DataLoader and lets the user delete checked entries, or all
 * entries, after a confirmation dialog. loadData builds the adapter and loader and starts the
 * first load, and the adapter's check callback keeps the delete button enabled only while an item
 * is checked. initViews prepares the dialog. Confirming it sends the joined ids to cancelFavorite
 * and, on success, removes the same rows locally. clearAll, set by the button that opened the
 * dialog, is shared by the click handler, the request ids and the local removal.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.dialog.ConfirmDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.mine.FavoriteAdapterBid;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class FragmentFavoriteBid extends BaseFragment {
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;
    /**
     * Set just before the dialog opens: true for clear-all, false for delete-checked; read again
     * when the request succeeds.
     */
    private boolean clearAll;
    private ConfirmDialog deleteDialog;
    FavoriteAdapterBid adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_favorite_news;
    }

    /**
     * Toggles checkboxes and the bottom action bar together and always returns true; adapter must
     * already exist, so loadData has to have run.
     */
    public boolean setEditMode(boolean check) {
        adapter.setCheckMode(check);
        rlHandler.setVisibility(check ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public void loadData() {
        adapter = new FavoriteAdapterBid(new ArrayList<>(), getActivity());
        // Runs on each check change so the delete button mirrors whether any row is checked.
        adapter.setCheckListener(() -> tvDelete.setEnabled(hasCheckedItems()));
        // The loader is given the service and the method name "favoriteList" as a string, paged,
        // bound to the refresh view, with empty-state display on.
        DataLoader loader = new DataLoader.Builder<BidEntity>()
                .setTarget(ApiClient.getInstance().createService(BidApiService.class))
                .setAdapter(adapter)
                .setPaged(true)
                .setRefreshView(pullRefreshView)
                .setShowEmpty(true)
                .setMethodName("favoriteList")
                .build();
        loader.setNeedNoMoreTip(true);
        loader.reload();
        ((AppRecyclerView)pullRefreshView.contentView).getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 3))
                .build());
        // After each processed response a data-change action is broadcast so receivers of that
        // action can update.
        loader.setListener(new DataLoader.ResponseListener<PageResult<BidEntity>>() {

            @Override
            public void onPreProcess(int responseType, Response<PageResult<BidEntity>> response) {

            }

            @Override
            public void onPostProcess(int responseType, Response response) {
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }

    /**
     * Returns true at the first checked item and false for an empty list.
     */
    private boolean hasCheckedItems(){
        for (BidEntity item : adapter.getItems()) {
            if (item.isChecked){
                return true;
            }
        }
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        deleteDialog = new ConfirmDialog(getActivity());
        deleteDialog.setSureText("删除");
        deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {
                // Ids are built when the user confirms, from the adapter's current items and the
                // clearAll value set by the opening click.
                delegate.bindRequest(ApiClient.getInstance().createService(BidApiService.class).cancelFavorite(joinSelectedIds(clearAll)), LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {

                    protected void onResponse(NewsFavoriteEntity data) {
                        super.onData(data);
                        // Rows are removed locally only after the server call reaches onData.
                        removeCheckedItems();
                    }

                    @Override
                    protected void onData(NewsFavoriteEntity data) {
                        onResponse(data);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.setContent("确定删除记录吗？");
    }

    /**
     * Both buttons open the same dialog; only the clearAll value differs.
     */
    @OnClick({R.id.tv_empty_clear, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                clearAll = false;
                deleteDialog.show();
                break;
            case R.id.tv_empty_clear:
                clearAll = true;
                deleteDialog.show();
                break;
        }
    }

    private void removeCheckedItems(){
        // Checked items are gathered into a separate list first, so removal does not run while
        // iterating the adapter's items.
        List<BidEntity> items = new ArrayList<>();
        for (BidEntity item : adapter.getItems()) {
            if (item.isChecked){
                items.add(item);
            }
        }
        if (clearAll){
            adapter.clear();
        } else {
            adapter.removeAll(items);
        }
        // Nothing is checked after removal, so delete is disabled; if the list is now empty, check
        // mode ends and the bar hides.
        tvDelete.setEnabled(false);
        if (adapter.getItems().isEmpty()){
            rlHandler.setVisibility(View.GONE);
            adapter.setCheckMode(false);
        }
    }

    /**
     * Builds a comma-joined id list, e.g. items 3, 5, 7 with 3 and 7 checked give "3,7", and with
     * clearAll true give "3,5,7".
     */
    private String joinSelectedIds(boolean clearAll){
        List<String> ids = new ArrayList<>();
        for (BidEntity item : adapter.getItems()) {
            if (clearAll || item.isChecked){
                ids.add(item.id);
            }
        }
        return StringHelper.join(ids, ",");
    }

    public boolean isAllSelected() {
        return adapter.isCheckMode();
    }

    public int getSelectedCount() {
        return adapter.getItemCount();
    }
}
