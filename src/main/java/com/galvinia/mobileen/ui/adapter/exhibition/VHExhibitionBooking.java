/*
 * Binds one exhibition booking row. For status "40" rows where isAfterSixMonth is false, it keeps
 * a day, hour, minute and second countdown live by subscribing to a tick broadcast through
 * DalvoRoBroadcastManager. bindData fills the cover, title, flag, city line and date, then picks
 * one of three status panels. refreshCountdown redraws the countdown on each tick. The registered
 * flag is shared by bindData and the attach and detach callbacks. It lets a recycled holder
 * subscribe when it shows a countdown and drop the subscription when it is rebound to another
 * status or leaves the window.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class VHExhibitionBooking extends VHExhibition implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.iv)
    ScaleImageView imageView;
    @BindView(R.id.tv_news_title)
    TextView tvTitle;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_new_exhibition)
    TextView tvCity;
    @BindView(R.id.tv_date)
    TextView tvDate;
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
    @BindView(R.id.tv_date_out)
    TextView tvDateOut;

    /**
     * Records whether this holder is subscribed to the tick action. bindData uses it to avoid
     * registering twice and to unregister only when a subscription exists.
     */
    private boolean registered = false;

    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Listens to its own item view's attach state, so the subscription can follow the view into
     * and out of the window.
     */
    public VHExhibitionBooking(View itemView, Context context) {
        super(itemView, context);
        itemView.addOnAttachStateChangeListener(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    /**
     * Called for each tick broadcast while subscribed. The tag is ignored and the countdown is
     * redrawn from the current data.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object broadcastTag) {
        refreshCountdown();
    }

    /**
     * Detaching always unsubscribes, so a status "40" row subscribes again here when its view
     * returns to the window.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (data == null)
            return;
        if ("40".equals(data.status)) {
            broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
            registered = true;
        }
    }

    /**
     * Unsubscribes whenever the view leaves the window, so an off-screen row gets no ticks.
     * Resetting the flag lets the next bindData register again.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void bindData() {
        if (data == null) return;

        // Without a cover URL the view is cleared and given the small placeholder, rather than
        // keeping what the holder showed for an earlier row.
        if (data.cover != null && data.cover.fileUrl != null) {
            ImageLoader.displayUrl(imageRequest, imageView, data.cover.fileUrl);
        } else {
            ImageLoader.clear(context, imageView);
            imageView.setImageResource(R.drawable.bg_placeholder_small);
        }
        tvTitle.setText(data.title);
        if (data.countryInfo != null && data.countryInfo.icon != null) {
            ImageLoader.displayUrl(imageRequest, ivFlag, data.countryInfo.icon);
        } else {
            ImageLoader.clear(context, ivFlag);
            ivFlag.setImageResource(R.drawable.bg_placeholder_small);
        }
        // The city line is rebuilt from empty on every bind. For example, city "Milan" with
        // sub-building "Hall A" gives "Milan·Hall A".
        tvCity.setText("");
        if (data.cityInfo != null) {
            tvCity.append(data.cityInfo.nameEn);
        }
        if (data.subBuildingName != null) {
            tvCity.append("·");
            tvCity.append(data.subBuildingName);
        }
        tvDate.setText(data.holdDate);
        // Only the three listed statuses change the panels. Any other value leaves visibility and
        // the subscription as the previous bind set them.
        switch (data.status) {
            case "40":
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.GONE);
                if (data.isAfterSixMonth()) {
                    llCount.setVisibility(View.GONE);

                } else {
                    llCount.setVisibility(View.VISIBLE);
                    // Draws the countdown at once, so the fields are correct before the first tick
                    // arrives.
                    refreshCountdown();
                    if (!registered) {
                        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                        registered = true;
                    }
                }
                break;
            // Shows only the start-day panel and drops any subscription left over from a reused
            // holder.
            case "50":
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                tvDateOut.setVisibility(View.GONE);
                tvDay.setText(data.getStartDay());
                if (registered) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;
            // Shows only the date-out label and likewise drops the subscription.
            case "60":
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.VISIBLE);
                if (registered) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;
        }

    }

    /**
     * Entries 0 to 3 of getCountDate go to the day, hour, minute and second fields, so the array
     * needs at least four entries.
     */
    void refreshCountdown() {
        if (data == null)
            return;
        String[] res = data.getCountDate();
        tvCountDay.setText(res[0]);
        tvCountH.setText(res[1]);
        tvCountM.setText(res[2]);
        tvCountS.setText(res[3]);
    }
}
