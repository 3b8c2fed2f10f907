/*
 * Finds the fifteen views of a VHExhibitionNormal holder by id under a source view, casting each
 * to its declared type, and nulls them all in unbind. Every lookup is required, so the row layout
 * must contain each of these ids or binding fails with the field name in the message.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class VHExhibitionNormal_ViewBinding implements Unbinder {
  private VHExhibitionNormal target;

  public VHExhibitionNormal_ViewBinding(VHExhibitionNormal target, View source) {
    this.target = target;

    // imageView is cast to ScaleImageView, so the iv id must be backed by that widget class or the
    // lookup fails.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_status_day, "field 'llDate'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_status_count, "field 'llCount'", LinearLayout.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvCountH = Utils.findRequiredViewAsType(source, R.id.tv_count_h, "field 'tvCountH'", TextView.class);
    target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
    target.tvCountS = Utils.findRequiredViewAsType(source, R.id.tv_count_s, "field 'tvCountS'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvDesc'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateOut = Utils.findRequiredViewAsType(source, R.id.tv_date_out, "field 'tvDateOut'", TextView.class);
    // This is the booking button from which the holder's click listener opens the detail screen.
    target.bt = Utils.findRequiredViewAsType(source, R.id.bBooking, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    VHExhibitionNormal target = this.target;
    // A second unbind throws instead of quietly nulling fields of a holder this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields does not remove listeners already set on the views, such as the booking
    // button's click handler.
    target.imageView = null;
    target.llDate = null;
    target.tvDay = null;
    target.llCount = null;
    target.tvCountDay = null;
    target.tvCountH = null;
    target.tvCountM = null;
    target.tvCountS = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivFlag = null;
    target.tvCity = null;
    target.tvDate = null;
    target.tvDateOut = null;
    target.bt = null;
  }
}
