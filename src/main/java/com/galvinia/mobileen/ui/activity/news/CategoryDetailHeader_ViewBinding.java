/*
 * Connects a CategoryDetailHeader to its layout. The constructor looks up each of the seventeen
 * views by id in the source view and stores it in the header's matching field, and unbind clears
 * those fields again. Every lookup is required, so a missing id or a view of another type makes
 * construction fail instead of leaving a null field. unbind may run only once.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ExpandableTextView;

public class CategoryDetailHeader_ViewBinding implements Unbinder {
  private CategoryDetailHeader target;

  /**
   * The header builds its avatar array from iv0 to iv11, so these assignments must have happened
   * before that array is made.
   */
  public CategoryDetailHeader_ViewBinding(CategoryDetailHeader target, View source) {
    this.target = target;

    target.ivConver = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivConver'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDescription'", TextView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.civ0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.civ1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.civ2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.civ3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.civ4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.civ5, "field 'iv5'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.civ6, "field 'iv6'", ImageView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.civ7, "field 'iv7'", ImageView.class);
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.civ8, "field 'iv8'", ImageView.class);
    target.iv9 = Utils.findRequiredViewAsType(source, R.id.civ9, "field 'iv9'", ImageView.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.civ10, "field 'iv10'", ImageView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.civ11, "field 'iv11'", ImageView.class);
    target.etvSummary = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'etvSummary'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else. A second call
    // then finds null and throws IllegalStateException instead of clearing twice.
    CategoryDetailHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the header object lives on; the
    // avatarViews array keeps its own references to the avatar views.
    target.ivConver = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivSubscribe = null;
    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.iv9 = null;
    target.iv10 = null;
    target.iv11 = null;
    target.etvSummary = null;
  }
}
