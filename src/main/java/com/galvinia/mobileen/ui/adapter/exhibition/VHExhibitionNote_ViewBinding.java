/*
 * Wires the note row's views into VHExhibitionNote's fields by id and routes taps on the delete
 * icon to onClickShare through a debouncing listener. unbind reverses this: it nulls each field
 * and removes the click listener, and it can run only once per binding.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHExhibitionNote_ViewBinding implements Unbinder {
  private VHExhibitionNote target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it.
   */
  private View ivShareView;

  public VHExhibitionNote_ViewBinding(final VHExhibitionNote target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails, and the quoted
    // field name appears in the message.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvStyle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivStar0 = Utils.findRequiredViewAsType(source, R.id.iv_star0, "field 'ivStar0'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'flowLayout'", TagFlowLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_siv, "field 'llImage'", LinearLayout.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.siv_0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.siv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.siv_3, "field 'iv3'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The share view is looked up once and then serves as both the ivShare field and the click
    // target, so its description names both.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onClickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShare(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VHExhibitionNote target = this.target;
    // target is cleared before the fields, so a second call to unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvStyle = null;
    target.tvAddress = null;
    target.ivStar0 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.flowLayout = null;
    target.tvNote = null;
    target.llImage = null;
    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvDate = null;
    target.ivShare = null;

    // Removes the listener that holds the holder, then drops the reference to the view.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
