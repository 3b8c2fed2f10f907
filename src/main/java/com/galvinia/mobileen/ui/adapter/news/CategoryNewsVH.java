/*
 * Shows one category row: its icon and name, a share button, and a horizontal RecyclerView of that
 * category's news built on CategoryNewsListAdapter. bindData installs a fresh adapter on each
 * bind. The scroll listener writes the first visible position and its pixel offset into
 * data.categoryNewsEntity, and bindData restores them, so the scroll state lives with the data
 * rather than the recycled view. When an item within the last three is bound and more pages exist,
 * the holder asks the listener set through setOnLoadMoreListener for the next page. isLoadingMore
 * blocks repeat requests until the next bind.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.news.CategoryNewsEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

public class CategoryNewsVH extends ItemViewHolder<NewsEntity> {

    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created once per holder and reused by every adapter bound later.
     */
    private LinearLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Handed back to the listener so the caller knows which row asked for more items.
     */
    private int categoryPosition;
    /**
     * Set true when a page request is triggered and reset only in bindData.
     */
    private boolean isLoadingMore;

    public CategoryNewsVH(View itemView, Context context) {
        super(itemView, context);

        // This relies on rv being set by the time the base constructor returns, otherwise the
        // setup would fail on a null view.
        setupRecyclerView();
    }


    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        // The horizontal list's own size does not depend on its contents.
        rv.setHasFixedSize(true);
        // Adds a 6dp white gap between neighbouring news cards.
        rv.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).colorResId(R.color.whiteColor).size(DensityUtils.dp2px(context, 6)).build());
        // remember the horizontal scroll state so it can be restored on rebind
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibelPosition = layoutManager.findFirstVisibleItemPosition();
                
                // Child 0 is the first laid-out card. A left edge of -40 means 40px of it are
                // scrolled off, and scrollToPositionWithOffset later reproduces that.
                View view = rv.getChildAt(0);
                int offsetX = 0;
                if (view != null) {
                     offsetX = view.getLeft();
                }
                // The state is stored on the entity, so it requires `data` to be bound before any
                // scroll event arrives.
                data.categoryNewsEntity.lastVisibelPosition=firstVisibelPosition;
                data.categoryNewsEntity.offsetX=offsetX;
            }
        });

    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.bg_placeholder_small;
    }

    /**
     * The listener and position stay until replaced. Without a listener, load requests are
     * skipped, but isLoadingMore is still set.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener, int position) {
        this.loadMoreListener = loadMoreListener;
        this.categoryPosition = position;

    }

    @OnClick(R.id.iv_share)
    public void onClickShare(View view) {

        // All share fields come from the category, not from any single news item.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.title = data.categoryNewsEntity.shareTitle;
        shareEntity.linkUrl = data.categoryNewsEntity.shareLink;
        shareEntity.previewImgUrl = data.categoryNewsEntity.shareImage;
        shareEntity.shareDescription = data.categoryNewsEntity.shareSummary;

        LogUtil.logWarning(shareEntity);
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    @OnClick({R.id.tv_tip, R.id.iv_tip})
    public void onClickTitle(View view) {

        // ActivityCategoryDetail receives the category id under the "categoryId" key.
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", data.categoryNewsEntity.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityCategoryDetail.class, bundle);
    }

    @Override
    public void bindData() {
        super.bindData();

        // Declared final so the anonymous adapter below can read it.
        final CategoryNewsEntity categoryEntity = data.categoryNewsEntity;
        ImageLoader.displayUrl(imageRequest, ivTip, categoryEntity.icon);
        tvTip.setText(categoryEntity.name);
        // Resetting here lets the newly installed adapter trigger a page request again.
        isLoadingMore = false;
        rv.setAdapter(new CategoryNewsListAdapter(categoryEntity.newsList, context) {
            @Override
            public void bindItem(ItemViewHolder<NewsEntity> bind, final int position) {
                super.bindItem(bind, position);
                // A null list has nothing to page through.
                if (categoryEntity.newsList == null) {
                    return;
                }
                if (isLoadingMore) {
                    return;
                }
                // request the next page once fewer than 3 items remain
                if (categoryEntity.hasMoreNewsList && categoryEntity.newsList.size() - position < 3) {
                    // The flag is set before the listener check, so even with no listener no
                    // further attempt is made until the next bind.
                    isLoadingMore = true;
                    if (loadMoreListener == null) {
                        return;
                    }
                    loadMoreListener.loadMore(categoryEntity.id, categoryPosition);

                }


            }
        });
        // Jumps back to the first visible item and its offset saved by the scroll listener. If both
        // saved values are 0, the new list stays at its start.
        if (categoryEntity.lastVisibelPosition!=0||categoryEntity.offsetX!=0){
            layoutManager.scrollToPositionWithOffset(categoryEntity.lastVisibelPosition, categoryEntity.offsetX);
        }

    }

    /**
     * Receives the category id and the row position given to setOnLoadMoreListener.
     */
    public interface OnLoadMoreListener {
        void loadMore(String categoryId, int position);
    }
}
