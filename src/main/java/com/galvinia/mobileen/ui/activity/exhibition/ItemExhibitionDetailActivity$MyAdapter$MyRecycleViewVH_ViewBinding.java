/*
 * Wires one exhibition-activity card holder to its layout. The constructor finds the card, the
 * cover image and four text views in the holder's item view and stores them on the holder, and
 * unbind releases them. Each lookup uses ButterKnife's required-view check, so a missing id or a
 * view of the wrong type fails at construction with the quoted field name in the message. unbind
 * may run only once; a second call throws because target is already null.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class ItemExhibitionDetailActivity$MyAdapter$MyRecycleViewVH_ViewBinding implements Unbinder {
  private ItemExhibitionDetailActivity.MyAdapter.MyRecycleViewVH target;

  public ItemExhibitionDetailActivity$MyAdapter$MyRecycleViewVH_ViewBinding(
      ItemExhibitionDetailActivity.MyAdapter.MyRecycleViewVH target, View source) {
    this.target = target;

    target.daCardView = Utils.findRequiredViewAsType(source, R.id.detail_activity_cardview, "field 'daCardView'", CardView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_news_detail, "field 'tvDetail'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so the
    // null check also guards a repeated call.
    ItemExhibitionDetailActivity.MyAdapter.MyRecycleViewVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daCardView = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.tvCity = null;
    target.tvDate = null;
  }
}
