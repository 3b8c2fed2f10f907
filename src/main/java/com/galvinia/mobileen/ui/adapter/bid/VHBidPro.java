/*
 * Shows one card in the project layout for a bid entry. Its constructor wires the same two taps as
 * the other bid cards: a help toast at the help icon's screen position, and a card tap. The card
 * tap opens the detail screen with the id when the entry has content, or the web page screen with
 * its source link otherwise. bindData uses the ic_type_pro icon in the title for every entry and
 * fills type, area and time.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;

public class VHBidPro extends com.galvinia.mobileen.ui.adapter.ItemViewHolder<BidEntity> {

    @BindView(R.id.ll)
    public LinearLayout cardView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_data_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_finish)
    TextView tvDateFinish;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_important)
    ImageView ivImportant;
    @BindView(R.id.iv_important_help)
    ImageView ivImportantHelp;

    public VHBidPro(final View itemView, final Context con) {
        super(itemView, con);
        ivImportantHelp.setOnClickListener(v -> {
            //显示重点招标帮助
            int[] loc = new int[2];
            // With top-left gravity, these screen coordinates place the tip toast at the icon
            // itself.
            ivImportantHelp.getLocationOnScreen(loc);
            Toast toast = new Toast(context);
            toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_bid_tip_important, null));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, loc[0], loc[1]);
            toast.show();
        });
        // Acts on the entry last bound to this holder; the context must be an Activity.
        itemView.setOnClickListener(v -> {
            if (data.hasContent) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityBidDetail.class, bundle);
            } else {
                Intent intent = new Intent((Activity) context, H5Activity.class);
                intent.putExtra("h5Url", data.sourceUrl);
                con.startActivity(intent);
            }
        });
    }


    @Override
    public void bindData() {
        // The icon span replaces the first of the two spaces, and the second separates the icon
        // from the name.
        SpannableString title = new SpannableString("  " + this.data.name);
        ImageSpan step = new ImageSpan(context, R.mipmap.ic_type_pro);
        title.setSpan(step, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(title);
        // The fixed label is joined to the industry text through the %1$s slot.
        tvType.setText(String.format("项目类型：%1$s", this.data.industry));
        tvAddress.setText(this.data.area);
        tvDate.setText(this.data.times);
    }
}
