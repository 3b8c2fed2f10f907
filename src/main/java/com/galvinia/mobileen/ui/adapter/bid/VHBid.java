/*
 * Shows one bid entry card. The constructor runs after the base class has bound the views and
 * wires two taps. The help icon pops a toast anchored at the icon. The card opens the in-app
 * detail screen with the entry id when the entry has content, or otherwise a web page screen with
 * its source link. bindData, called by the adapter after it sets data, builds the title with a
 * leading type icon and fills the text rows, hiding the budget and buyer rows when they are empty.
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
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;

public class VHBid extends com.galvinia.mobileen.ui.adapter.ItemViewHolder<BidEntity> {
    @BindView(R.id.ll)
    public LinearLayout cardView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_date_signup)
    TextView tvDateSingup;
    @BindView(R.id.tv_day_signup)
    TextView tvDaySingup;
    @BindView(R.id.tv_date_bid)
    TextView tvDateBid;
    @BindView(R.id.tv_day_bid)
    TextView tvDayBid;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_important)
    ImageView ivImportant;
    @BindView(R.id.iv_important_help)
    ImageView ivImportantHelp;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_bid_company)
    TextView tvBidCompany;

    public VHBid(final View itemView, final Context con) {
        super(itemView, con);
        ivImportantHelp.setOnClickListener(v -> {
            //显示重点招标帮助
            int[] loc = new int[2];
            // The icon's screen coordinates become the toast offsets below, so with top-left
            // gravity the tip appears at the icon instead of the default toast spot.
            ivImportantHelp.getLocationOnScreen(loc);
            Toast toast = new Toast(context);
            toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_bid_tip_important, null));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, loc[0], loc[1]);
            toast.show();
        });
        // Reads data at tap time, so it acts on whatever entry was last bound. The context passed
        // in must be an Activity for the casts to work.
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
        // The two leading spaces make room for the icon. The span over index 0 to 1 draws the
        // image in place of the first space, and the second space leaves a gap before the name. A
        // null name shows as the text null.
        SpannableString title = new SpannableString("  " + data.name);
        ImageSpan imageSpan;
        // Type "1" and any unmatched type use ic_type_bid, "2" uses ic_type_bided and "3" uses
        // ic_type_pro.
        if ("1".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bid);
        } else if ("2".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bided);
        } else if ("3".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_pro);
        } else {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bid);
        }
        title.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(title);
        tvDate.setText(this.data.times);
        tvType.setText(String.format("项目类型：%1$s", this.data.industry));
        // Rows are hidden with GONE, not INVISIBLE, so the card shrinks when budget or buyer is
        // empty. Because holders are reused, each branch sets visibility explicitly.
        if (ListUtils.isNotEmpty(this.data.budgetMoneyFmt)) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(String.format("预算金额：%1$s", this.data.budgetMoneyFmt));
        } else tvMoney.setVisibility(View.GONE);
        if (ListUtils.isNotEmpty(this.data.buyer)) {
            tvBidCompany.setVisibility(View.VISIBLE);
            tvBidCompany.setText(String.format("招标单位：%1$s", this.data.buyer));
        } else tvBidCompany.setVisibility(View.GONE);
        tvAddress.setText(this.data.area);
    }
}
