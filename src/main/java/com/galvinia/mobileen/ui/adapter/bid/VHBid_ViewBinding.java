/*
 * Looks up each view field of a VHBid holder by resource id and clears them all on unbind. Every
 * lookup is required and typed. A layout lacking one of the thirteen ids, or holding a view of
 * another class there, fails in the constructor with a message naming the field. The target is
 * dropped before the fields are nulled, so a second unbind throws IllegalStateException and does
 * not run again.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHBid_ViewBinding implements Unbinder {
  private VHBid target;

  public VHBid_ViewBinding(VHBid target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDateSingup = Utils.findRequiredViewAsType(source, R.id.tv_date_signup, "field 'tvDateSingup'", TextView.class);
    target.tvDaySingup = Utils.findRequiredViewAsType(source, R.id.tv_day_signup, "field 'tvDaySingup'", TextView.class);
    target.tvDateBid = Utils.findRequiredViewAsType(source, R.id.tv_date_bid, "field 'tvDateBid'", TextView.class);
    target.tvDayBid = Utils.findRequiredViewAsType(source, R.id.tv_day_bid, "field 'tvDayBid'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivImportant = Utils.findRequiredViewAsType(source, R.id.iv_important, "field 'ivImportant'", ImageView.class);
    target.ivImportantHelp = Utils.findRequiredViewAsType(source, R.id.iv_important_help, "field 'ivImportantHelp'", ImageView.class);
    // Each field is set on its own, and all are set before the holder's constructor body runs, so
    // lookup order does not matter.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBidCompany = Utils.findRequiredViewAsType(source, R.id.tv_bid_company, "field 'tvBidCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    VHBid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields tvDateSingup and tvDaySingup match the holder's spelling and must change together
    // with it.
    target.cardView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvDateSingup = null;
    target.tvDaySingup = null;
    target.tvDateBid = null;
    target.tvDayBid = null;
    target.tvAddress = null;
    target.ivImportant = null;
    target.ivImportantHelp = null;
    target.tvDate = null;
    target.tvBidCompany = null;
  }
}
