/*
 * Fills each view field of a VHBidPro holder from its row view and clears them again on unbind.
 * The constructor looks up every field by its resource id, and each lookup is required. A missing
 * view, or one of a different class, fails at once with the field name in the message. unbind
 * drops the target first, so a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHBidPro_ViewBinding implements Unbinder {
  private VHBidPro target;

  public VHBidPro_ViewBinding(VHBidPro target, View source) {
    this.target = target;

    // tvDateStart is looked up under R.id.tv_data_start, so the layout must carry that exact id.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_data_start, "field 'tvDateStart'", TextView.class);
    target.tvDateFinish = Utils.findRequiredViewAsType(source, R.id.tv_date_finish, "field 'tvDateFinish'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivImportant = Utils.findRequiredViewAsType(source, R.id.iv_important, "field 'ivImportant'", ImageView.class);
    target.ivImportantHelp = Utils.findRequiredViewAsType(source, R.id.iv_important_help, "field 'ivImportantHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHBidPro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder holding none of the row's views.
    target.cardView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvDateStart = null;
    target.tvDateFinish = null;
    target.tvStatus = null;
    target.ivImportant = null;
    target.ivImportantHelp = null;
  }
}
