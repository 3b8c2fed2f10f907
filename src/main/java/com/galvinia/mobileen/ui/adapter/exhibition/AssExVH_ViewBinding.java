/*
 * Connects each of AssExVH's sixteen view fields to the view with the matching id in the card
 * layout, and releases them afterwards. The constructor stores the holder and resolves every
 * required view from source, checking each against the field's declared type. unbind clears those
 * same fields, so the holder no longer references the views. unbind works once; a second call
 * throws.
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

public class AssExVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AssExVH target;

  public AssExVH_ViewBinding(AssExVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view has another type, and the
    // quoted string names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_status_day, "field 'llDate'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_status_count, "field 'llCount'", LinearLayout.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvCountH = Utils.findRequiredViewAsType(source, R.id.tv_count_h, "field 'tvCountH'", TextView.class);
    target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
    target.tvCountS = Utils.findRequiredViewAsType(source, R.id.tv_count_s, "field 'tvCountS'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvTitleEng = Utils.findRequiredViewAsType(source, R.id.tv_news_title_eng, "field 'tvTitleEng'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvDesc'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvCityEng = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition_eng, "field 'tvCityEng'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bBooking, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    AssExVH target = this.target;
    // Nulling target before the fields are cleared means any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are released in the same order they were bound.
    target.imageView = null;
    target.llDate = null;
    target.tvDay = null;
    target.llCount = null;
    target.tvCountDay = null;
    target.tvCountH = null;
    target.tvCountM = null;
    target.tvCountS = null;
    target.tvTitle = null;
    target.tvTitleEng = null;
    target.tvDesc = null;
    target.ivFlag = null;
    target.tvCity = null;
    target.tvCityEng = null;
    target.tvDate = null;
    target.bt = null;
  }
}
