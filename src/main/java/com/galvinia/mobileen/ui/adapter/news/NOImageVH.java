/*
 * Fills a text-only news row with the styled title, the category name and the publish time against
 * the server clock, after the base NewsListItemVH binding has run.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StringHelper;

public class NOImageVH extends NewsListItemVH {

    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;

    public NOImageVH(View itemView, Context context) {
        super(itemView, context);

    }

    @Override
    public void bindData() {
        super.bindData();
        tvNewsTitle.setText(StringHelper.toSpanned(data.getStyleTitle()));
        // There is no null check here, so every item bound to this holder needs a non-null
        // category.
        tvNewsType.setText(data.category.name);
        tvNewsTotal.setText(data.getFormatPublishTimes(appConfig.getServerCurrentTime()));
    }
}
