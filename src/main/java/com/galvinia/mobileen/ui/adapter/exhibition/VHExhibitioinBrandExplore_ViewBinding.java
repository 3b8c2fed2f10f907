/*
 * Finds the explore row's views and assigns them to the holder: four containers, four titles with
 * their underline views, the card list, the text block with its "read all" label, and the empty
 * label. Each title click is routed to onClickTitle. The title views are also kept here, so
 * unbind() can detach their listeners after clearing the holder's fields.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrandExplore_ViewBinding implements Unbinder {
  private VHExhibitioinBrandExplore target;

  /**
   * Kept only so unbind() can remove the click listeners; the holder's own fields are nulled
   * before that happens.
   */
  private View tv0View;
  private View tv1View;
  private View tv2View;
  private View tv3View;

  public VHExhibitioinBrandExplore_ViewBinding(final VHExhibitioinBrandExplore target,
      View source) {
    this.target = target;

    View view;
    target.productRl = Utils.findRequiredViewAsType(source, R.id.product_rl, "field 'productRl'", RelativeLayout.class);
    target.storeRl = Utils.findRequiredViewAsType(source, R.id.store_rl, "field 'storeRl'", RelativeLayout.class);
    target.factoryRl = Utils.findRequiredViewAsType(source, R.id.factory_rl, "field 'factoryRl'", RelativeLayout.class);
    target.supportRl = Utils.findRequiredViewAsType(source, R.id.support_rl, "field 'supportRl'", RelativeLayout.class);
    // The title is looked up as a plain View, then cast for the field. The same view is needed
    // both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_title_0, "field 'tv0' and method 'onClickTitle'");
    target.tv0 = Utils.castView(view, R.id.tv_title_0, "field 'tv0'", TextView.class);
    tv0View = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // calls onClickTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v0 = Utils.findRequiredView(source, R.id.v_title_0, "field 'v0'");
    view = Utils.findRequiredView(source, R.id.tv_title_1, "field 'tv1' and method 'onClickTitle'");
    target.tv1 = Utils.castView(view, R.id.tv_title_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v_title_1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tv_title_2, "field 'tv2' and method 'onClickTitle'");
    target.tv2 = Utils.castView(view, R.id.tv_title_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v_title_2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tv_title_3, "field 'tv3' and method 'onClickTitle'");
    target.tv3 = Utils.castView(view, R.id.tv_title_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v3 = Utils.findRequiredView(source, R.id.v_title_3, "field 'v3'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.llTextTv = Utils.findRequiredViewAsType(source, R.id.ll_text_tv, "field 'llTextTv'", TextView.class);
    target.llTextReadAll = Utils.findRequiredViewAsType(source, R.id.ll_text_read_all, "field 'llTextReadAll'", TextView.class);
    target.bgEmpty = Utils.findRequiredViewAsType(source, R.id.bg_empty_explore, "field 'bgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandExplore target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRl = null;
    target.storeRl = null;
    target.factoryRl = null;
    target.supportRl = null;
    target.tv0 = null;
    target.v0 = null;
    target.tv1 = null;
    target.v1 = null;
    target.tv2 = null;
    target.v2 = null;
    target.tv3 = null;
    target.v3 = null;
    target.rv = null;
    target.llText = null;
    target.llTextTv = null;
    target.llTextReadAll = null;
    target.bgEmpty = null;

    // Detaching the listeners stops a title tap from calling onClickTitle on a holder whose fields
    // are now null.
    tv0View.setOnClickListener(null);
    tv0View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
