/*
 * Shows one card for an awarded bid entry. Its constructor only wires the card tap. The tap opens
 * the detail screen with the id when the entry has content, and the web page screen with the
 * source link otherwise. bindData sets the title icon to ic_type_bided for every entry, fills
 * type, area and time, and shows the winner row and the award-money line only when each has text.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;

public class VHBided extends com.galvinia.mobileen.ui.adapter.ItemViewHolder<BidEntity> {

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
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_name_bid)
    RelativeLayout rlNameBid;
    @BindView(R.id.tv_name_bid)
    TextView tvCompany;
    @BindView(R.id.tv_name_bid_money)
    TextView tvMoney;


    public VHBided(final View itemView, final Context con) {
        super(itemView, con);
        // Acts on the entry last bound; the context given must be an Activity for the casts to
        // hold.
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
        SpannableString title = new SpannableString("  " + this.data.name);
        ImageSpan step = new ImageSpan(context, R.mipmap.ic_type_bided);
        title.setSpan(step, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(title);
        tvType.setText(String.format("项目类型：%1$s", this.data.industry));
        tvAddress.setText(this.data.area);
        tvDate.setText(this.data.times);
        // The whole winner container is hidden, not just its text, so an empty winner leaves no
        // blank row. This check goes through ListUtils, while the money check below uses
        // TextUtils.isEmpty, which treats null and "" as empty.
        if (ListUtils.isNotEmpty(this.data.winner)) {
            rlNameBid.setVisibility(View.VISIBLE);
            tvCompany.setText(this.data.winner);
        } else rlNameBid.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.winBidMoneyFmt)) {
            tvMoney.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because a reused holder may still be hidden from
            // the previous entry.
            tvMoney.setText(String.format("中标金额 ：%1$s", this.data.winBidMoneyFmt));
        } else tvMoney.setVisibility(View.GONE);
    }
}
