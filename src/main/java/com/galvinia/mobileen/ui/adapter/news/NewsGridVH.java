package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.StringHelper;

/**
 * News row with the covers in a grid of three under the title (coverStyle 30). Each bind sets
 * every cell again because the holder is reused for other items.
 */
public class NewsGridVH extends NewsListItemVH {
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;

    public NewsGridVH(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bindData() {
        super.bindData();
        tvNewsTitle.setText(StringHelper.toSpanned(data.getStyleTitle()));
        tvNewsType.setText(data.category == null ? "" : data.category.name);
        tvNewsTotal.setText(data.getFormatPublishTimes(appConfig.getServerCurrentTime()));

        // Covers fill the cells from left to right; a cell without a cover gets the placeholder,
        // so a recycled row never keeps the previous item's image.
        ImageView[] cells = {ivImage1, ivImage2, ivImage3};
        for (int i = 0; i < cells.length; i++) {
            if (data.covers != null && i < data.covers.size()) {
                ImageLoader.displayUrl(imageRequest, cells[i], data.covers.get(i).fileUrl);
            } else {
                cells[i].setImageResource(R.drawable.bg_placeholder_large);
            }
        }
    }
}
