package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

/**
 * 音频详情页"推荐"分组的标题行，位于推荐新闻（type 5）之前。
 */
public class NewsDetailAudioRecommendHeaderVH extends ItemViewHolder<ItemDataNewsDetailAudio> {

    public NewsDetailAudioRecommendHeaderVH(Context context) {
        super(createTitleView(context), context);
    }

    private static TextView createTitleView(Context context) {
        TextView title = new TextView(context);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dp2px(context, 12);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(16);
        title.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        title.setText("Recommend");
        return title;
    }
}
