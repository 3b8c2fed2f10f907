package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.util.UtilDateTime;

/**
 * 音频详情页的推荐新闻（封面在文字旁）。The row shows data.news and opens it through the shared
 * news routing when tapped.
 */
public class NewsDetailAudioHorizontalVH extends ItemViewHolder<ItemDataNewsDetailAudio> {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    TextView tvNewsTotal;

    private AppPreferences appConfig;

    public NewsDetailAudioHorizontalVH(View itemView, Context context) {
        super(itemView, context);
        appConfig = AppPreferences.getInstance(context);
        // data is read at click time, so the click follows the item bound after recycling.
        itemView.setOnClickListener(v -> {
            if (UtilDateTime.isClickFast()) {
                return;
            }
            BannerJumpUtils.openNews((Activity) context, data.news);
        });
    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.bg_placeholder;
    }

    @Override
    public void bindData() {
        super.bindData();
        NewsEntity news = data.news;
        tvNewsTitle.setText(StringHelper.toSpanned(news.getStyleTitle()));
        tvNewsType.setText(news.category == null ? "" : news.category.name);
        tvNewsTotal.setText(news.getFormatPublishTimes(appConfig.getServerCurrentTime()));
        if (news.covers != null && news.covers.size() > 0) {
            ImageLoader.displayUrl(imageRequest, iv, news.covers.get(0).fileUrl);
        } else {
            iv.setImageResource(R.drawable.bg_placeholder_large);
        }
    }
}
