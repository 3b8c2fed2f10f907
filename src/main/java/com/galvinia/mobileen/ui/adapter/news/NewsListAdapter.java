/*
 * Lists news rows whose layout is chosen per item from its cover style, plus an optional single
 * header view and footer view held by this class. getItemCount, getItemViewType and bindItem shift
 * positions by one when a header exists. A category row loads its news lazily: when first bound
 * without a news list it calls the CategoryClickListener. CategoryNewsVH's load-more callback goes
 * through the same listener.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.news.CoverStyle;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

/**
 * Description: 新闻列表适配器
 */
public class NewsListAdapter extends HeaderFooterAdapter<NewsEntity> implements CategoryNewsVH.OnLoadMoreListener {


    public NewsListAdapter(List<NewsEntity> items, Context context) {
        super(items, context);
    }

    /**
     * The setters below override the base versions and store views only here, so counting and type
     * mapping rely on these two fields.
     */
    private View headerView3, footerView3;

    public interface CategoryClickListener {
        void onCategoryClick(int position, String categoryId);
    }

    public CategoryClickListener categoryListener;

    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView3 != null) {
            count++;
        }

        if (footerView3 != null) {
            count++;
        }

        // Example: a header, no footer and 5 items give 6 rows; position 0 is the header and
        // position 3 maps to item 2.
        return count + (ListUtils.isNotEmpty(getItems()) ? getItems().size() : 0);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        if (headerView3 != null && position == 0) {
            return 1;
        }

        // The footer always takes the last position, after every item.
        if (footerView3 != null && position == (getItemCount() - 1)) {
            return 2;
        }

        // Converts the adapter position into an item index by removing the header slot.
        position = headerView3 != null ? position - 1 : position;
        NewsEntity newsEntity = (NewsEntity) getItems().get(position);

        return newsEntity.coverStyle;

    }


    @Override
    public ItemViewHolder<NewsEntity> createHolder(ViewGroup parent, int viewType) {

        // Codes 1 and 2 are reserved for the header and footer, so a cover style with either value
        // would be treated as one of them; any unlisted style falls to the no-image holder.
        switch (viewType) {

            case 1:
                return new ItemViewHolder(headerView3, context);

            case 2:
                return new ItemViewHolder(footerView3, context);

            case 10:
                return new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);

            case 11:
                return new NewsVerticalVH(inflater.inflate(R.layout.item_news_vertical, null), context);

            case 30:
                return new NewsGridVH(inflater.inflate(R.layout.item_news_grid, null), context);

            case 998:
                return new CategoryNewsVH(inflater.inflate(R.layout.item_category_news, null), context);

            case 999:
                return new RecruitmentVH(inflater.inflate(R.layout.item_news_recruitment, null), context);
            default:
                return new NOImageVH(inflater.inflate(R.layout.item_news_no_image, null), context);

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ItemViewHolder) holder, position);
    }


    @Override
    public void bindItem(ItemViewHolder<NewsEntity> holder, int position) {

        // Header and footer rows carry no item data, so binding stops here.
        if (getItemViewType(position) == 1) {
            return;
        }

        if (getItemViewType(position) == 2) {
            return;
        }


        holder.data = getItems().get(headerView3 != null ? position - 1 : position);

        holder.bindData();

        // A category row registers this adapter for load-more with its adapter position, then
        // requests its news only while newsList is still null and a listener is set.
        if (((NewsEntity) holder.data).coverStyle == CoverStyle.CATEGORY_NEWS.getType()) {
            CategoryNewsVH vh = (CategoryNewsVH) holder;
            vh.setOnLoadMoreListener(this, position);

            if (((NewsEntity) holder.data).categoryNewsEntity.newsList != null) {
                return;
            }

            if (categoryListener == null) {
                return;
            }


            // The listener receives the item index, not the adapter position; with a header,
            // adapter position 4 is reported as 3.
            position = headerView3 != null ? position - 1 : position;
            categoryListener.onCategoryClick(position, ((NewsEntity) holder.data).categoryNewsEntity.id);

        }


    }


    public void setCategoryListener(CategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public void loadMore(String id, int position) {
        if (categoryListener == null) {
            return;
        }

        // Converts the adapter position registered in bindItem back into an item index before
        // notifying the listener.
        position = headerView3 != null ? position - 1 : position;

        categoryListener.onCategoryClick(position, id);
    }

    @Override
    public void setHeaderView(View view) {

        headerView3 = view;
    }

    @Override
    public void setFooterView(View view) {

        footerView3 = view;
    }
}
