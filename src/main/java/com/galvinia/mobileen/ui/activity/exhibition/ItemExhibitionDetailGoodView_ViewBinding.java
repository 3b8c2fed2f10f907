/*
 * Looks up the goods section's "more" text view and ten image views in a source view and assigns
 * them onto an ItemExhibitionDetailGoodView. Taps on the "more" view are routed to the target's
 * OnClickMore through a debouncing listener. unbind reverses all of this and may run only once per
 * binding.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailGoodView_ViewBinding implements Unbinder {
  private ItemExhibitionDetailGoodView target;

  private View goodViewMoreView;

  public ItemExhibitionDetailGoodView_ViewBinding(ItemExhibitionDetailGoodView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The found view is held so that one instance is
    // cast into the field, kept for unbinding and given the listener.
    view = Utils.findRequiredView(source, R.id.good_view_more, "field 'goodViewMore' and method 'OnClickMore'");
    target.goodViewMore = Utils.castView(view, R.id.good_view_more, "field 'goodViewMore'", TextView.class);
    // Kept apart from the target's field so unbind can still detach the listener after that field
    // is nulled.
    goodViewMoreView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches OnClickMore
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMore(p0);
      }
    });
    // All ten image views are required, so a layout missing any of these ids makes construction
    // throw.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.good_view_iv1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.good_view_iv2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.good_view_iv3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.good_view_iv4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.good_view_iv5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.good_view_iv6, "field 'imageView6'", ImageView.class);
    target.longIv = Utils.findRequiredViewAsType(source, R.id.good_view_long_iv, "field 'longIv'", ImageView.class);
    target.longIv1 = Utils.findRequiredViewAsType(source, R.id.good_view_long_iv1, "field 'longIv1'", ImageView.class);
    target.longIv2 = Utils.findRequiredViewAsType(source, R.id.good_view_long_iv2, "field 'longIv2'", ImageView.class);
    target.longIv3 = Utils.findRequiredViewAsType(source, R.id.good_view_long_iv3, "field 'longIv3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailGoodView target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodViewMore = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.longIv = null;
    target.longIv1 = null;
    target.longIv2 = null;
    target.longIv3 = null;

    // Detaching the listener stops the retained view from calling into a target whose fields are
    // now null.
    goodViewMoreView.setOnClickListener(null);
    goodViewMoreView = null;
  }
}
