/*
 * Binds the detail holder's ten view fields by id and attaches click listeners to tv_nav and
 * tv_add_note. Both listeners call onClickBtn, which tells them apart by view id. unbind undoes
 * all of this in one pass: it clears the target reference, nulls every field and detaches both
 * listeners.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

public class VHExhibitioinBrandDetail_ViewBinding implements Unbinder {
  private VHExhibitioinBrandDetail target;

  /**
   * navView and addNoteView are held only so unbind can remove their listeners, since neither view
   * is stored as a field on the target.
   */
  private View navView;

  private View addNoteView;

  public VHExhibitioinBrandDetail_ViewBinding(final VHExhibitioinBrandDetail target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // and the quoted string names the field in that error.
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.text_view_scale, "field 'ivMainImage'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvCosting = Utils.findRequiredViewAsType(source, R.id.tv_costing, "field 'tvCosting'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rvBooths = Utils.findRequiredViewAsType(source, R.id.both_recycler_view, "field 'rvBooths'", RecyclerView.class);
    target.linLabel = Utils.findRequiredViewAsType(source, R.id.tv_lin, "field 'linLabel'", LinearLayout.class);
    target.brandAddressLinlayout = Utils.findRequiredViewAsType(source, R.id.brand_address, "field 'brandAddressLinlayout'", LinearLayout.class);
    // Views used only for clicks are found with findRequiredView and never cast, because
    // onClickBtn takes a plain View.
    view = Utils.findRequiredView(source, R.id.tv_nav, "method 'onClickBtn'");
    navView = view;
    // The listener captures the final target and is wrapped in ButterKnife's debouncing listener,
    // which suppresses repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_note, "method 'onClickBtn'");
    addNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandDetail target = this.target;
    // A second unbind throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainImage = null;
    target.tvName = null;
    target.tvBrand = null;
    target.tvCosting = null;
    target.tvCount = null;
    target.tvMainName = null;
    target.tvAddress = null;
    target.rvBooths = null;
    target.linLabel = null;
    target.brandAddressLinlayout = null;

    // Detaching both listeners drops their references to target, so the views no longer keep the
    // released holder reachable.
    navView.setOnClickListener(null);
    navView = null;
    addNoteView.setOnClickListener(null);
    addNoteView = null;
  }
}
