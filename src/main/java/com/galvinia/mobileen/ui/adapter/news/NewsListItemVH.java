/*
 * Base holder for news list rows. On top of the base binding it fills a flag strip and a
 * statistics strip, building small TextViews at runtime. Each strip is cleared on every bind so a
 * recycled row shows no stale labels. Tapping a row opens the bound news through BannerJumpUtils,
 * and taps that come too fast are ignored.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.util.UtilDateTime;

public class NewsListItemVH extends ItemViewHolder<NewsEntity> {
    AppPreferences appConfig;
    private LinearLayoutCompat flagContainer;
    private LinearLayoutCompat statsContainer;

    public NewsListItemVH(View itemView, final Context context) {
        super(itemView, context);
        appConfig = AppPreferences.getInstance(context);
        flagContainer = (LinearLayoutCompat) itemView.findViewById(R.id.ll_flag);
        statsContainer = (LinearLayoutCompat) itemView.findViewById(R.id.ll_statistics);
        // The listener reads data at tap time, so it opens whichever news was last bound to this
        // recycled holder; context must be an Activity for the cast.
        itemView.setOnClickListener(v -> {

            if (UtilDateTime.isClickFast()) {
                return;
            }

            BannerJumpUtils.openNews((Activity) context, data);
        });


    }


    /**
     * 统计信息
     */
    private void bindStatistics() {
        // Cleared first because holders are reused; without this, labels from earlier rows would
        // pile up.
        statsContainer.removeAllViews();
        // 浏览、收藏、评论、转发、点赞量
        if (null != data.statistics) {
            // Each counter is added only when it is non-null, in the order read, favourites,
            // comment, repost, like; for example, read=120 and comment=3 alone give "120 Read"
            // then "3 Comment".
            statsContainer.setVisibility(View.VISIBLE);
            if (null != data.statistics.read) {
                statsContainer.addView(createStatView(String.format("%s Read", data.statistics.read)));
            }

            if (null != data.statistics.favorite) {
                statsContainer.addView(createStatView(String.format("%s Favourites", data.statistics.favorite)));
            }

            if (null != data.statistics.comment) {
                statsContainer.addView(createStatView(String.format("%s Comment", data.statistics.comment)));
            }

            if (null != data.statistics.forward) {
                statsContainer.addView(createStatView(String.format("%s Repost", data.statistics.forward)));
            }

            if (null != data.statistics.praise) {
                // The like label shows the count held inside the praise object rather than the
                // object itself.
                statsContainer.addView(createStatView(String.format("%s Like", data.statistics.praise.praisedNumber)));
            }


        } else {
            // Hidden entirely when the item has no statistics.
            statsContainer.setVisibility(View.GONE);
        }

    }


    /**
     * 动态创建标签view
     */
    private TextView createFlagView(String flag) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sets 1dp vertical and 2dp horizontal padding, converted to pixels for the device
        // density; size 10 is in sp, the default unit of setTextSize(float).
        int paddingV = DensityUtils.dp2px(context, 1);
        int paddingH = DensityUtils.dp2px(context, 2);
        tv.setPadding(paddingH, paddingV, paddingH, paddingV);
        tv.setTextSize(10);
        tv.setBackgroundResource(R.drawable.bg_yellow_stroke);
        tv.setText(flag);
        tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        return tv;
    }


    private TextView createStatView(String label) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each visible counter gets its own 12sp label in the subtitle colour.
        tv.setTextSize(12);
        tv.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color));
        tv.setText(label);

        return tv;
    }

    /**
     * 标签显示
     */
    private void bindFlags() {
        // 广告、热点、置顶标签显示
        flagContainer.removeAllViews();
        if (data.adFlag) {
            flagContainer.addView(createFlagView("AD"));
        }
        if (data.hotFlag) {
            flagContainer.addView(createFlagView("Hot"));
        }

        if (data.topFlag) {
            flagContainer.addView(createFlagView("Stick"));
        }

        // Hidden when no flag applies, so the empty strip takes no space.
        flagContainer.setVisibility(flagContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    protected int getPlaceholderRes() {
        // Supplies the placeholder drawable that the base holder asks for.
        return R.drawable.bg_placeholder;
    }


    @Override
    public void bindData() {

        // Base binding runs first, then the flags and statistics are rebuilt from the same data.
        super.bindData();

        bindFlags();
        bindStatistics();
    }
}
