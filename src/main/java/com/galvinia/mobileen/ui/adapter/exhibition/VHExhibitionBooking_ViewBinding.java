/*
 * Binds each @BindView field of VHExhibitionBooking to the view with the matching id under the
 * given root, and clears those fields again in unbind, following the ButterKnife Unbinder
 * contract. Each lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class
 * fails during construction with a message naming the field. unbind nulls the target reference
 * before anything else, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class VHExhibitionBooking_ViewBinding implements Unbinder {
  private VHExhibitionBooking target;

  /**
   * The quoted description next to each id appears only in the error thrown when a lookup or cast
   * fails.
   */
  public VHExhibitionBooking_ViewBinding(VHExhibitionBooking target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_status_day, "field 'llDate'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_status_count, "field 'llCount'", LinearLayout.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvCountH = Utils.findRequiredViewAsType(source, R.id.tv_count_h, "field 'tvCountH'", TextView.class);
    target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
    target.tvCountS = Utils.findRequiredViewAsType(source, R.id.tv_count_s, "field 'tvCountS'", TextView.class);
    target.tvDateOut = Utils.findRequiredViewAsType(source, R.id.tv_date_out, "field 'tvDateOut'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for clearing its fields after this.target is set
    // to null.
    VHExhibitionBooking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row's views alive once
    // the bindings are cleared.
    target.imageView = null;
    target.tvTitle = null;
    target.ivFlag = null;
    target.tvCity = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvDay = null;
    target.llCount = null;
    target.tvCountDay = null;
    target.tvCountH = null;
    target.tvCountM = null;
    target.tvCountS = null;
    target.tvDateOut = null;
  }
}
