/*
 * Shows the user's favorited news in a paged pull-to-refresh list and deletes either the checked
 * items or every loaded item after a confirmation dialog. loadData builds the adapter and a
 * DataLoader that calls MineApiService's favoriteList by name. onViewClicked records the delete
 * scope in clearAll and opens the dialog. The dialog's onSure sends cancelFavorite, and on data
 * removeSelectedItems trims the adapter. initViews creates the dialog, so it must run before any
 * click.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.dialog.ConfirmDialog;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.mine.FavoriteAdapterNews;

import java.util.ArrayList;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class FragmentFavoriteNews extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    FavoriteAdapterNews adapter;
    private ConfirmDialog dialog;
    /**
     * Set by onViewClicked just before the dialog opens, and read later by onSure and
     * removeSelectedItems. True means every loaded item is deleted, not only the checked ones.
     */
    private boolean clearAll;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_favorite_news;
    }

    /**
     * Changes the adapter's checkbox mode and the delete bar together, so the bar shows only while
     * selection is possible. It needs loadData to have created the adapter, and it always returns
     * true.
     */
    public boolean setEditMode(boolean flag) {
        adapter.setSelectMode(flag);
        rlHandler.setVisibility(flag ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public void loadData() {
        adapter = new FavoriteAdapterNews(new ArrayList<>(), getActivity());
        // Runs on each check change and enables Delete only while at least one loaded item is
        // checked.
        adapter.setCheckListener(() -> tvDelete.setEnabled(hasCheckedItems()));

        // The loader finds the request by the method name "favoriteList", so renaming that service
        // method would break loading. Paging and pull-to-refresh are driven by the loader.
        DataLoader dataLoader = new DataLoader.Builder<>()
                .setTarget((Object) ApiClient.getInstance().createService(MineApiService.class))
                .setAdapter(adapter)
                .setPaged(true)
                .setRefreshView(pullRefreshView)
                .setMethodName("favoriteList")
                .build();
        dataLoader.setNeedNoMoreTip(true);
        dataLoader.reload();

        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 5))
                        .build());
        dataLoader.setListener(new DataLoader.ResponseListener<PageResult<NewsEntity>>() {
            @Override
            public void onPreProcess(int currentPage, Response<PageResult<NewsEntity>> response) {

            }

            @Override
            public void onPostProcess(int currentPage, Response response) {
                // Announces a data change once for each page response the loader has processed.
                FragmentFavoriteNews.this.broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }


    @Override
    public void initViews() {
        super.initViews();
        dialog = new ConfirmDialog(getActivity());
        dialog.setSureText("Delete");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {
                // getSelectedIds runs when Delete is confirmed, so it uses the clearAll value from
                // the most recent button. Local items are removed only in onData, not when the
                // request is sent.
                delegate.bindRequest(ApiClient.getInstance()
                        .createService(MineApiService.class)
                        .cancelFavorite(getSelectedIds(clearAll)), LoadingTransformer.LoadingType.LOADING)
                        .subscribe(new ApiObserver<NewsFavoriteEntity>() {
                            @Override
                            protected void onData(NewsFavoriteEntity entity) {
                                super.onData(entity);
                                removeSelectedItems();
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setContent("Delete the record?");
    }

    /**
     * Joins ids with commas, taking every loaded item when all is true and only checked ones
     * otherwise. For example, items a (checked), b and c (checked) give "a,c", or "a,b,c" when all
     * is true. If nothing matches, an empty list is joined.
     */
    private String getSelectedIds(boolean all) {
        List<String> strings = new ArrayList<>();
        for (NewsEntity entity : adapter.getItems()) {
            if (all || entity.isChecked) {
                strings.add(entity.id);
            }
        }
        return StringHelper.join(strings, ",");
    }

    private boolean hasCheckedItems() {
        for (NewsEntity entity : adapter.getItems()) {
            if (entity.isChecked) return true;
        }
        return false;
    }

    /**
     * Checked items are first copied into a separate list rather than removed while iterating
     * getItems. Clear-all empties the adapter instead. Delete is disabled because nothing checked
     * remains, and an empty list also leaves edit mode and hides the bar.
     */
    private void removeSelectedItems() {
        List<NewsEntity> entityList = new ArrayList<>();
        for (NewsEntity entity : adapter.getItems()) {
            if (entity.isChecked) {
                entityList.add(entity);
            }
        }
        if (clearAll) {
            adapter.clear();
        } else {
            adapter.removeAll(entityList);
        }
        tvDelete.setEnabled(false);

        if (adapter.getItems().isEmpty()) {
            rlHandler.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        }
    }

    public boolean isAllSelected() {
        return adapter.getSelectMode();
    }

    public int getSelectedCount() {
        return adapter.getItemCount();
    }

    /**
     * Both buttons share one dialog; the switch only picks the scope, and any other id returns
     * without showing it.
     */
    @OnClick({R.id.tv_delete, R.id.tv_empty_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                clearAll = false;
                break;
            case R.id.tv_empty_clear:
                clearAll = true;
                break;
            default:
                return;
        }
        dialog.show();
    }
}
