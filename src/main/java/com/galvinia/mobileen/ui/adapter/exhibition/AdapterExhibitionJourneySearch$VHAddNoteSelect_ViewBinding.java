/*
 * Wires an AdapterExhibitionJourneySearch row holder to its views. Five fields are looked up by
 * id, and cardView gets a click listener that calls the holder's onClickCardView. unbind clears
 * the fields and removes that listener, so the card no longer calls into the holder.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class AdapterExhibitionJourneySearch$VHAddNoteSelect_ViewBinding implements Unbinder {
  private AdapterExhibitionJourneySearch.VHAddNoteSelect target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View cardView;

  public AdapterExhibitionJourneySearch$VHAddNoteSelect_ViewBinding(
      AdapterExhibitionJourneySearch.VHAddNoteSelect target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.addNoteCompany = Utils.findRequiredViewAsType(source, R.id.add_note_company, "field 'addNoteCompany'", TextView.class);
    target.addNoteCompanyStub = Utils.findRequiredViewAsType(source, R.id.add_note_company_stub, "field 'addNoteCompanyStub'", TextView.class);
    target.addNoteText = Utils.findRequiredViewAsType(source, R.id.add_note_text, "field 'addNoteText'", TextView.class);
    target.addNoteAddress = Utils.findRequiredViewAsType(source, R.id.add_note_address, "field 'addNoteAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.cardView, "method 'onClickCardView'");
    cardView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread has handled
    // the current one, so a quick double tap toggles the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdapterExhibitionJourneySearch.VHAddNoteSelect target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.addNoteCompany = null;
    target.addNoteCompanyStub = null;
    target.addNoteText = null;
    target.addNoteAddress = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
