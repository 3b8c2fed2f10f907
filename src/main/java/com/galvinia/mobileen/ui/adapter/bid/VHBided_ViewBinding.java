/*
 * Fills the nine view fields of a VHBided from its inflated row layout, looking each up by id and
 * casting it to a stated class, and clears them all again in unbind. Several fields take ids with
 * other names: cardView comes from R.id.ll as a LinearLayout, tvCompany from tv_name_bid and
 * tvMoney from tv_name_bid_money.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHBided_ViewBinding implements Unbinder {
  private VHBided target;

  /**
   * Each lookup throws IllegalStateException if the id is absent from source or the view found is
   * not of the stated class.
   */
  public VHBided_ViewBinding(final VHBided target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_name_bid, "field 'tvCompany'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_name_bid_money, "field 'tvMoney'", TextView.class);
    target.rlNameBid = Utils.findRequiredViewAsType(source, R.id.rl_name_bid, "field 'rlNameBid'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VHBided target = this.target;
    // The first call sets target to null, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvTip = null;
    target.tvDate = null;
    target.tvCompany = null;
    target.tvMoney = null;
    target.rlNameBid = null;
  }
}
