/*
 * Binds the note screen's views to fields of ActivityExhibitionNoteAdd, installs debounced click
 * handlers, and undoes both in unbind. The constructor looks up every field view and every click
 * view in source and fails at the first id that is missing or has the wrong type. unbind clears
 * the same fields and listeners, and it can run only once per binding because it also clears
 * target.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Wires the note form of ActivityExhibitionNoteAdd: its fields, and the label row, the save button
 * and the 25 stars, which all go to onClickAddLabel. The type, visibility and company rows take
 * their clicks from the layout or from onClickBrand.
 */
public class ActivityExhibitionNoteAdd_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private ActivityExhibitionNoteAdd target;
  /**
   * Every view that was given a click listener, kept so unbind can remove each one. It is null
   * after unbind.
   */
  private View[] clickViews;

  public ActivityExhibitionNoteAdd_ViewBinding(final ActivityExhibitionNoteAdd target, View source) {
    this.target = target;

    // The description string names the target field and goes into the error raised when the id is
    // missing or the view has another type.
    target.notesType = Utils.findRequiredViewAsType(source, R.id.notes_type, "field 'notesType'", TextView.class);
    target.notesStatus = Utils.findRequiredViewAsType(source, R.id.note_status, "field 'notesStatus'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.addNoteEt = Utils.findRequiredViewAsType(source, R.id.add_note_et, "field 'addNoteEt'", EditText.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.qualityStar1 = Utils.findRequiredViewAsType(source, R.id.quality_star1, "field 'qualityStar1'", ImageView.class);
    target.qualityStar2 = Utils.findRequiredViewAsType(source, R.id.quality_star2, "field 'qualityStar2'", ImageView.class);
    target.qualityStar3 = Utils.findRequiredViewAsType(source, R.id.quality_star3, "field 'qualityStar3'", ImageView.class);
    target.qualityStar4 = Utils.findRequiredViewAsType(source, R.id.quality_star4, "field 'qualityStar4'", ImageView.class);
    target.qualityStar5 = Utils.findRequiredViewAsType(source, R.id.quality_star5, "field 'qualityStar5'", ImageView.class);
    target.qulityText = Utils.findRequiredViewAsType(source, R.id.quality_text, "field 'qulityText'", TextView.class);
    target.brandStar1 = Utils.findRequiredViewAsType(source, R.id.brand_star1, "field 'brandStar1'", ImageView.class);
    target.brandStar2 = Utils.findRequiredViewAsType(source, R.id.brand_star2, "field 'brandStar2'", ImageView.class);
    target.brandStar3 = Utils.findRequiredViewAsType(source, R.id.brand_star3, "field 'brandStar3'", ImageView.class);
    target.brandStar4 = Utils.findRequiredViewAsType(source, R.id.brand_star4, "field 'brandStar4'", ImageView.class);
    target.brandStar5 = Utils.findRequiredViewAsType(source, R.id.brand_star5, "field 'brandStar5'", ImageView.class);
    target.brandText = Utils.findRequiredViewAsType(source, R.id.brand_text, "field 'brandText'", TextView.class);
    // addCompany, addCompanySelect and rlCompany are also click views below, so each of them is
    // looked up twice: once with its type and once as a plain View.
    target.addCompany = Utils.findRequiredViewAsType(source, R.id.add_company, "field 'addCompany'", TextView.class);
    target.addCompanySelect = Utils.findRequiredViewAsType(source, R.id.add_company_select, "field 'addCompanySelect'", TextView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.addWriteCompany = Utils.findRequiredViewAsType(source, R.id.add_write_company, "field 'addWriteCompany'", EditText.class);
    target.craftStar1 = Utils.findRequiredViewAsType(source, R.id.craft_star1, "field 'craftStar1'", ImageView.class);
    target.craftStar2 = Utils.findRequiredViewAsType(source, R.id.craft_star2, "field 'craftStar2'", ImageView.class);
    target.craftStar3 = Utils.findRequiredViewAsType(source, R.id.craft_star3, "field 'craftStar3'", ImageView.class);
    target.craftStar4 = Utils.findRequiredViewAsType(source, R.id.craft_star4, "field 'craftStar4'", ImageView.class);
    target.craftStar5 = Utils.findRequiredViewAsType(source, R.id.craft_star5, "field 'craftStar5'", ImageView.class);
    target.craftText = Utils.findRequiredViewAsType(source, R.id.craft_text, "field 'craftText'", TextView.class);
    target.designStar1 = Utils.findRequiredViewAsType(source, R.id.design_star1, "field 'designStar1'", ImageView.class);
    target.designStar2 = Utils.findRequiredViewAsType(source, R.id.design_star2, "field 'designStar2'", ImageView.class);
    target.designStar3 = Utils.findRequiredViewAsType(source, R.id.design_star3, "field 'designStar3'", ImageView.class);
    target.designStar4 = Utils.findRequiredViewAsType(source, R.id.design_star4, "field 'designStar4'", ImageView.class);
    target.designStar5 = Utils.findRequiredViewAsType(source, R.id.design_star5, "field 'designStar5'", ImageView.class);
    target.designText = Utils.findRequiredViewAsType(source, R.id.design_text, "field 'designText'", TextView.class);
    target.serveStar1 = Utils.findRequiredViewAsType(source, R.id.serve_star1, "field 'serveStar1'", ImageView.class);
    target.serveStar2 = Utils.findRequiredViewAsType(source, R.id.serve_star2, "field 'serveStar2'", ImageView.class);
    target.serveStar3 = Utils.findRequiredViewAsType(source, R.id.serve_star3, "field 'serveStar3'", ImageView.class);
    target.serveStar4 = Utils.findRequiredViewAsType(source, R.id.serve_star4, "field 'serveStar4'", ImageView.class);
    target.serveStar5 = Utils.findRequiredViewAsType(source, R.id.serve_star5, "field 'serveStar5'", ImageView.class);
    target.serveText = Utils.findRequiredViewAsType(source, R.id.serve_text, "field 'serveText'", TextView.class);

    // The position in this array decides the handler. Indexes 0 to 26 are rl_add_label,
    // add_note_save and the 25 stars, five each for quality, brand, craft, design and serve.
    // Indexes 27 to 29 are the three company views, so inserting an id shifts the split.
    int[] ids = {
        R.id.rl_add_label, R.id.add_note_save, R.id.quality_star1, R.id.quality_star2,
        R.id.quality_star3, R.id.quality_star4, R.id.quality_star5, R.id.brand_star1,
        R.id.brand_star2, R.id.brand_star3, R.id.brand_star4, R.id.brand_star5, R.id.craft_star1,
        R.id.craft_star2, R.id.craft_star3, R.id.craft_star4, R.id.craft_star5, R.id.design_star1,
        R.id.design_star2, R.id.design_star3, R.id.design_star4, R.id.design_star5,
        R.id.serve_star1, R.id.serve_star2, R.id.serve_star3, R.id.serve_star4, R.id.serve_star5,
        R.id.add_company_select, R.id.add_company, R.id.rl_company
    };
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The same cutoff of 27 picks the handler name used in the error message when a view is
      // missing.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method '" + (i < 27 ? "onClickAddLabel" : "onClickBrand") + "'");
    }
    // The first 27 ids go to onClickAddLabel, the last 3 to onClickBrand.
    for (int i = 0; i < clickViews.length; i++) {
      // Computed once per view and captured by its listener. For example, i = 28 is add_company,
      // so first is false and clicks go to onClickBrand.
      final boolean first = i < 27;
      // DebouncingOnClickListener drops any click that arrives before the previous click's
      // re-enable has run, across all such listeners, so a fast double tap calls the handler only
      // once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          if (first) {
            // The tapped view is passed on, so one handler serves all 27 views and can tell them
            // apart by the view.
            target.onClickAddLabel(v);
          } else {
            target.onClickBrand(v);
          }
        }
      });
    }
  }

  @Override
  public void unbind() {
    ActivityExhibitionNoteAdd target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are cleared; the views themselves stay in their hierarchy.
    target.notesType = null;
    target.notesStatus = null;
    target.tagFlowLayout = null;
    target.addNoteEt = null;
    target.gridLayout = null;
    target.scrollView = null;
    target.qualityStar1 = null;
    target.qualityStar2 = null;
    target.qualityStar3 = null;
    target.qualityStar4 = null;
    target.qualityStar5 = null;
    target.qulityText = null;
    target.brandStar1 = null;
    target.brandStar2 = null;
    target.brandStar3 = null;
    target.brandStar4 = null;
    target.brandStar5 = null;
    target.brandText = null;
    target.addCompany = null;
    target.addCompanySelect = null;
    target.rlCompany = null;
    target.addWriteCompany = null;
    target.craftStar1 = null;
    target.craftStar2 = null;
    target.craftStar3 = null;
    target.craftStar4 = null;
    target.craftStar5 = null;
    target.craftText = null;
    target.designStar1 = null;
    target.designStar2 = null;
    target.designStar3 = null;
    target.designStar4 = null;
    target.designStar5 = null;
    target.designText = null;
    target.serveStar1 = null;
    target.serveStar2 = null;
    target.serveStar3 = null;
    target.serveStar4 = null;
    target.serveStar5 = null;
    target.serveText = null;

    // Removing the listeners drops each view's link back to target through its anonymous listener.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Cleared so the array no longer holds the views.
    clickViews = null;
  }
}
