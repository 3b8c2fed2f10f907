/*
 * Shows the catalog header of a news audio item: icon, name, summary and a subscribe label whose
 * text and icon follow catalog.isSubscribe. A tap on the label is passed to the hosting context
 * when it implements OnBookingListener; otherwise the tap does nothing.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

/**
 * 音频分类
 */
public class NewsDetailAudioCagegoryVH extends ItemViewHolder<ItemDataNewsDetailAudio> {
    @BindView(R.id.iv_header)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tVDescription;
    @BindView(R.id.tv_booking)
    public TextView tvBooking;

    public NewsDetailAudioCagegoryVH(Context context) {
        // The layout is inflated with no parent.
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_category, null), context);
    }

    //订阅/已订阅
    @OnClick(R.id.tv_booking)
    public void onClickBooking(View v) {
        // tvBooking is public, so the listener can update the label through the holder.
        if (context instanceof OnBookingListener) {
            ((OnBookingListener) context).onBooking(this);
        }
    }

    @Override
    public void bindData() {
        final NewsDetailsEntity itemData = this.data.newsDetailsEntity;
        // A missing catalog or icon falls back to the placeholder image.
        if (itemData.catalog != null && itemData.catalog.icon != null) {
            ImageLoader.displayUrl(imageRequest, this.iv, itemData.catalog.icon);
        } else {
            this.iv.setImageResource(R.drawable.bg_placeholder);
        }
        // From here on, catalog must be non-null; only the image lookup above handles a null
        // catalog.
        tvTitle.setText(itemData.catalog.name);
        tVDescription.setText(itemData.catalog.summary);
        //是否已订阅
        if (itemData.catalog.isSubscribe) {
            // Subscribed shows the booked icon; otherwise the booking icon is shown.
            tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booked, 0, 0, 0);
            tvBooking.setText("subscribed");
        } else {
            tvBooking.setText("subscribe");
            tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booking, 0, 0, 0);
        }
    }

    public interface OnBookingListener {
        void onBooking(NewsDetailAudioCagegoryVH vh);
    }
}
