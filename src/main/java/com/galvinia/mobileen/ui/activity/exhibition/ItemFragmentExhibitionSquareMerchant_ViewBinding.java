/*
 * Butter Knife binding for the exhibitor card: the constructor looks up every view field by id in
 * source. For the footer layout and the top brand link it also installs a debouncing click
 * listener that forwards to onClickWebsize. It keeps those two views in its own fields so unbind
 * can remove their listeners after nulling every target field. The first unbind nulls target, so a
 * second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemFragmentExhibitionSquareMerchant_ViewBinding implements Unbinder {
  private ItemFragmentExhibitionSquareMerchant target;

  /**
   * Held only so unbind can detach the footer's listener, because the holder's own field is nulled
   * before that happens.
   */
  private View rlFooterClickView;

  private View brandTopClickView;

  public ItemFragmentExhibitionSquareMerchant_ViewBinding(
      final ItemFragmentExhibitionSquareMerchant target, View source) {
    this.target = target;

    // Reused for the two views that get both a field and a click listener.
    View view;
    // Each findRequiredViewAsType throws if the id is missing or if the view is not of the given
    // class, and the message names the field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cardView'", CardView.class);
    target.tflRoom = Utils.findRequiredViewAsType(source, R.id.tfl_room, "field 'tflRoom'", TagFlowLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.llStyle = Utils.findRequiredViewAsType(source, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // Found first as a plain View so the same reference can be cast to the field type and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rl_footer, "field 'rlFooter' and method 'onClickWebsize'");
    target.rlFooter = Utils.castView(view, R.id.rl_footer, "field 'rlFooter'", RelativeLayout.class);
    rlFooterClickView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other view using it, until
    // a reset posted to the main thread runs, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the clicked view so onClickWebsize can tell the two links apart by id.
        target.onClickWebsize(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_mobile_websit_top, "field 'brandMobileWebsitTop' and method 'onClickWebsize'");
    target.brandMobileWebsitTop = Utils.castView(view, R.id.brand_mobile_websit_top, "field 'brandMobileWebsitTop'", TextView.class);
    brandTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickWebsize(clicked);
      }
    });
    // The bottom link gets only a field and no listener.
    target.brandMobileWebsitBottom = Utils.findRequiredViewAsType(source, R.id.brand_mobile_websit_bottom, "field 'brandMobileWebsitBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemFragmentExhibitionSquareMerchant target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tflRoom = null;
    target.tvName = null;
    target.llBrand = null;
    target.tvBrand = null;
    target.llCountry = null;
    target.tvCountry = null;
    target.llStyle = null;
    target.tvStyle = null;
    target.llProduct = null;
    target.tvProduct = null;
    target.llWeb = null;
    target.tvWeb = null;
    target.llPhone = null;
    target.tvPhone = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.rlHeader = null;
    target.rlFooter = null;
    target.brandMobileWebsitTop = null;
    target.brandMobileWebsitBottom = null;

    // Removing the listeners here stops the views from calling into the unbound holder.
    rlFooterClickView.setOnClickListener(null);
    rlFooterClickView = null;
    brandTopClickView.setOnClickListener(null);
    brandTopClickView = null;
  }
}
