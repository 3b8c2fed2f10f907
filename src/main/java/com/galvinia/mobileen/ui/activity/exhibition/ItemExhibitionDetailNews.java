/*
 * Lists an exhibition's news inside a larger page, in a recycler view that never scrolls on its
 * own, and opens the full news screen when the expand area is tapped. setDetail wraps detail.news
 * in a new NewsAdapter on each call. The adapter picks a view holder from each NewsEntity's
 * coverStyle and can reserve a header row in front and a footer row at the end. For category-news
 * items it asks a CategoryLoadListener to fetch that category's list while the list is still
 * missing.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.news.CoverStyle;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.news.CategoryNewsVH;
import com.galvinia.mobileen.ui.adapter.news.NOImageVH;
import com.galvinia.mobileen.ui.adapter.news.NewsGridVH;
import com.galvinia.mobileen.ui.adapter.news.NewsHorizontalVH;
import com.galvinia.mobileen.ui.adapter.news.RecruitmentVH;
import com.galvinia.mobileen.ui.base.BaseView;
import com.galvinia.mobileen.ui.view.ExpandedRecyclerView;

import java.util.List;

/**
 * 展会详情资讯部分
 */
public class ItemExhibitionDetailNews extends BaseView<Object> {

    @BindView(R.id.erv_news)
    ExpandedRecyclerView recyclerView;
    @BindView(R.id.iv_tran_cover)
    ImageView ivExpand;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;

    ExhibitionDetailEntity detail;
    NewsAdapter adapter;

    /**
     * recyclerView is used right after super(context), so the base constructor must already have
     * inflated the layout and bound the fields.
     */
    public ItemExhibitionDetailNews(Context context) {
        super(context);

        // The visibility provider returns false for every position, so no divider is hidden and
        // each row is followed by an 8dp light grey gap.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                              .colorResId(R.color.lightGreyColor)
                              .size(DensityUtils.dp2px(context, 8))
                              .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                              .build());

        // Turning off vertical scrolling, together with nested scrolling, lets the enclosing page
        // do all the scrolling while this list only lays out its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_news;
    }

    @Override
    public void initViews() {

    }

    public void setDetail(ExhibitionDetailEntity detail){
        this.detail = detail;
        // No CategoryLoadListener is set here, so category lists are requested only if a caller
        // assigns adapter.listener afterwards.
        adapter = new NewsAdapter(detail.news, context);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.ll_expand)
    public void onClickExpand(View view){
        Bundle bundle = new Bundle();
        // detail.mainImage must be non-null here, because its fileUrl is read without a check.
        bundle.putString("exhibitionId", detail.id);
        bundle.putString("exhibitionImage", detail.mainImage.fileUrl);
        ActivityNavigator.startActivityWithExtras(((Activity)context), ActivityExhibitionNews.class, bundle);
    }


    /**
     * Positions are adapter positions. When a header is set, item index = position - 1. For
     * example, with a header, adapter position 3 shows item 2.
     */
    public static class NewsAdapter extends HeaderFooterAdapter implements CategoryNewsVH.OnLoadMoreListener {
        private View headerView2;
        private View footerView2;

        public NewsAdapter(List items, Context context) {
            super(items, context);
        }

        /**
         * Counts the header and footer rows plus the items. With a header, a footer and 5 news
         * items this gives 7; with an empty list and only a header it gives 1.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (headerView2 != null)
                count += 1;
            if (footerView2 != null)
                count += 1;
            return count + (ListUtils.isNotEmpty(getItems())
                            ? getItems().size()
                            : 0);
        }

        @Override
        public ItemViewHolder<NewsEntity> createHolder(ViewGroup parent, int viewType) {
            ItemViewHolder<NewsEntity> holder = null;
            switch (viewType) {
                case 0: // 无图
                    holder = new NOImageVH(inflater.inflate(R.layout.item_news_no_image, null), context);
                    break;
                case 10: // 横图
                    holder = new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);
                    break;
                // Type 11 uses the same horizontal layout and holder as type 10.
                case 11:
                    holder = new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);
                    break;
                case 998:
                    holder = new CategoryNewsVH(inflater.inflate(R.layout.item_category_news, null), context);
                    break;
                case 999:// 招聘
                    holder = new RecruitmentVH(inflater.inflate(R.layout.item_news_recruitment, null), context);
                    break;
                case 30:
                    holder = new NewsGridVH(inflater.inflate(R.layout.item_news_grid, null), context);
                    break;
                case 1:
                    // Header and footer holders wrap the views given to setHeaderView and
                    // setFooterView, so those must be set before their rows are created.
                    holder = new ItemViewHolder<>(headerView2, context);
                    break;
                case 2:
                    holder = new ItemViewHolder<>(footerView2, context);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            // Header and footer rows carry no news data and are left as they are.
            if (getItemViewType(position) == 1)
                return;
            if (getItemViewType(position) == 2)
                return;
            holder.data = getItems().get(headerView2 != null ? position - 1 : position);
            holder.bindData();
            // The cast to CategoryNewsVH relies on the holder having been created for this same
            // coverStyle as its view type.
            if (((NewsEntity) holder.data).coverStyle == CoverStyle.CATEGORY_NEWS.getType()) {
                ((CategoryNewsVH) holder).setOnLoadMoreListener(this, position);
                // A loaded category list needs no request. While newsList stays null, each rebind
                // of this row calls onCategoryLoad again.
                if (((NewsEntity) holder.data).categoryNewsEntity.newsList != null) {
                    return;
                }
                if (listener != null)
                    listener.onCategoryLoad(headerView2 != null ? position - 1 : position, ((NewsEntity) holder.data).categoryNewsEntity.id);
            }
        }

        @Override
        public void loadMore(String categoryId, int position) {
            if (listener != null)
                listener.onCategoryLoad(headerView2 != null ? position - 1 : position, categoryId);
        }


        @Override
        protected ItemViewHolder createItemHolder() {
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView2 != null && position == 0)
                return 1;
            if (footerView2 != null && position == getItemCount() - 1)
                return 2;
            return ((NewsEntity) getItems().get(headerView2 != null ? position - 1 : position)).coverStyle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View holders are built by createHolder, so createItemHolder is not used to build
            // them.
            return createHolder(parent, viewType);
        }

        @Override
        public void setHeaderView(View view) {
            // No notify call is made here, so rows change only once the adapter is refreshed.
            this.headerView2 = view;
        }

        @Override
        public void setFooterView(View view) {
            this.footerView2 = view;
        }

        /**
         * Public and null until assigned. While it is null, category loads are skipped.
         */
        public CategoryLoadListener listener;
        public interface CategoryLoadListener {
            void onCategoryLoad(int position, String categoryId);
        }

    }
}
