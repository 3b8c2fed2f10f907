/*
 * Fills one exhibition card with cover, title, scope, country flag, city and venue, date and a
 * booking button, plus a status-dependent day label or live countdown. For status "40", the card
 * shows a countdown unless isAfterSixMonth holds, and it redraws that countdown on each
 * ACTION_SECOND_TICK broadcast from broadcastManager. For status "50", the card shows the start
 * day instead, and any other status hides both. The registered flag records whether the holder is
 * subscribed, so bindData and the attach and detach callbacks can subscribe or unsubscribe without
 * doubling up.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class AssExVH extends VHExhibition implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.iv)
    ScaleImageView imageView;
    @BindView(R.id.ll_status_day)
    LinearLayout llDate;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.ll_status_count)
    LinearLayout llCount;
    @BindView(R.id.tv_count_day)
    TextView tvCountDay;
    @BindView(R.id.tv_count_h)
    TextView tvCountH;
    @BindView(R.id.tv_count_m)
    TextView tvCountM;
    @BindView(R.id.tv_count_s)
    TextView tvCountS;
    @BindView(R.id.tv_news_title)
    TextView tvTitle;
    @BindView(R.id.tv_news_title_eng)
    TextView tvTitleEng;
    @BindView(R.id.tv_news_desc)
    TextView tvDesc;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_new_exhibition)
    TextView tvCity;
    @BindView(R.id.tv_new_exhibition_eng)
    TextView tvCityEng;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.bBooking)
    Button bt;
    /**
     * Source of the per-second tick broadcasts that drive updateCountdown.
     */
    private DalvoRoBroadcastManager broadcastManager;

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        updateCountdown();
    }

    /**
     * True while this holder is subscribed to the tick broadcast; bindData checks it before
     * registering or unregistering.
     */
    private boolean registered;

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only the status is tested here, not isAfterSixMonth, so any status "40" entry is
        // subscribed while its card is attached.
        if (data != null) {
            if ("40".equals(data.status)) {
                broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                registered = true;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detach always unsubscribes, so cards that are off screen stop reacting to ticks.
        broadcastManager.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void bindData() {
        // Without data nothing is bound, and the views keep whatever the previous entry left in
        // them.
        if (data == null) {
            return;
        }

        if (data.cover != null && data.cover.fileUrl != null) {
            ImageLoader.displayUrl(imageRequest, imageView, data.cover.fileUrl);
        } else {
            // Clears the recycled view's earlier image before showing the placeholder resource.
            ImageLoader.clear(context, imageView);
            imageView.setImageResource(R.drawable.bg_placeholder_small);
        }

        tvTitle.setText(data.title);
        tvDesc.setText(data.scope);

        if (data.countryInfo != null && data.countryInfo.icon != null) {
            ImageLoader.displayUrl(imageRequest, ivFlag, data.countryInfo.icon);
        } else {
            ImageLoader.clear(context, ivFlag);
            ivFlag.setImageResource(R.drawable.bg_placeholder_small);
        }

        // The city line is rebuilt by appending: the English city name, then a dot and the
        // sub-building name, for example "Paris·Hall 1". With no city info, the line starts with
        // the dot.
        tvCity.setText("");
        if(data.cityInfo != null){
            tvCity.append(data.cityInfo.nameEn);
        }
        if(data.subBuildingName != null){
            tvCity.append("·");
            tvCity.append(data.subBuildingName);
        }
        // The second line repeats the sub-building name, or stays empty when that name is null or
        // empty.
        tvCityEng.setText(TextUtils.isEmpty(data.subBuildingName) ? "" : data.subBuildingName);
        tvDate.setText(data.holdDate);
        // The booking button is enabled only when isSubscribeAble returns true.
        bt.setEnabled(data.isSubscribeAble());

        // Switching on a String throws NullPointerException when status is null.
        switch (data.status) {
            case "40":
                llDate.setVisibility(View.GONE);
                // When isAfterSixMonth holds, no countdown is shown and no subscription is made
                // from this path.
                if (data.isAfterSixMonth()) {
                    llCount.setVisibility(View.GONE);
                } else {
                    llCount.setVisibility(View.VISIBLE);
                    // Draws the countdown right away, so the card does not wait up to a second for
                    // the first tick.
                    updateCountdown();
                    if (registered == false) {
                        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                        registered = true;
                    }
                }
                break;
            // default sits between the cases, but Java still matches "50" by value regardless of
            // order.
            default:
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
                // A recycled holder that last showed a countdown drops its subscription here.
                if (registered == true) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;
            case "50":
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                tvDay.setText(data.getStartDay());
                if (registered == true) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;
        }
    }

    /**
     * getCountDate must return at least four strings, in the order days, hours, minutes, seconds.
     */
    void updateCountdown() {
        if (data == null) {
            return;
        }
        String[] arr = data.getCountDate();
        tvCountDay.setText(arr[0]);
        tvCountH.setText(arr[1]);
        tvCountM.setText(arr[2]);
        tvCountS.setText(arr[3]);
    }

    /**
     * Builds a holder with no item view and no context, passing null for both base arguments.
     */
    protected AssExVH() {
        super(null, null);
    }
}
