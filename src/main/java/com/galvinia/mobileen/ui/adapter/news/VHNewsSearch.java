/*
 * Fills one search result row with the title, category, publish time, first cover and a media
 * marker. Unlike the list holders, it does not call the base bindData. It takes server time from
 * an AppPreferences instance fetched once in the constructor, and it hides views with GONE so
 * their space collapses.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.StringHelper;

public class VHNewsSearch extends NewsListItemVH {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    AppPreferences timeFormatter;

    public VHNewsSearch(View itemView, Context context) {
        super(itemView, context);
        timeFormatter = AppPreferences.getInstance(context);
    }

    @Override
    public void bindData() {
        tv.setText(StringHelper.toSpanned(data.getStyleTitle()));
        tvType.setText(data.category == null ? "" : data.category.name);
        tvDate.setText(data.getFormatPublishTimes(timeFormatter.getServerCurrentTime()));
        // With no cover, the image is cleared so that a cover from a previous bind does not remain
        // on this view.
        if (data.covers != null && data.covers.size() > 0) {
            ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
        } else {
            iv.setImageBitmap(null);
        }

        // Null media maps to -1. The video branch returns early, so the trailing GONE on
        // tvVideoTime applies only to audio and the default case.
        switch (data.media == null ? -1 : data.media.type) {
            case 1: //音频
                ivType.setVisibility(View.VISIBLE);
                break;
            case 2: //视频
                ivType.setVisibility(View.GONE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(data.media.duration);
                return;
            default:
                ivType.setVisibility(View.GONE);
                break;
        }
        tvVideoTime.setVisibility(View.GONE);

    }
}
