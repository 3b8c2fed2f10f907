/*
 * Adapts a list of news entities for a category listing: the header/footer base adapter manages
 * the items, and this class supplies one holder type for every row.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

/**
 * Description: 分类新闻列表适配器
 */
public class CategoryNewsListAdapter extends HeaderFooterAdapter<NewsEntity> {

    public CategoryNewsListAdapter(List<NewsEntity> items, Context context) {
        super(items, context);
    }


    @Override
    protected ItemViewHolder createItemHolder() {
        // The layout is inflated with a null parent, so the root's layout_* attributes are not
        // applied from the layout file.
        return new CategoryNewsListVH(inflater.inflate(R.layout.item_category_news_list, null), context);
    }
}
