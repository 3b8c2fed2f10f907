/*
 * Connects the six view fields of an AdapterAddNoteSelect row holder to their views by id in the
 * constructor. unbind sets them back to null so the holder drops its view references. The
 * constructor must run before the holder's fields are read, and unbind may run only once.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class AdapterAddNoteSelect$VHAddNoteSelect_ViewBinding implements Unbinder {
  private AdapterAddNoteSelect.VHAddNoteSelect target;

  public AdapterAddNoteSelect$VHAddNoteSelect_ViewBinding(AdapterAddNoteSelect.VHAddNoteSelect target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another class;
    // the quoted text names the field.
    target.addNoteSelectLL = Utils.findRequiredViewAsType(source, R.id.add_note_select_ll, "field 'addNoteSelectLL'", RelativeLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.addNoteCompany = Utils.findRequiredViewAsType(source, R.id.add_note_company, "field 'addNoteCompany'", TextView.class);
    target.addNoteCompanyStub = Utils.findRequiredViewAsType(source, R.id.add_note_company_stub, "field 'addNoteCompanyStub'", TextView.class);
    target.addNoteText = Utils.findRequiredViewAsType(source, R.id.add_note_text, "field 'addNoteText'", TextView.class);
    target.addNoteAddress = Utils.findRequiredViewAsType(source, R.id.add_note_address, "field 'addNoteAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterAddNoteSelect.VHAddNoteSelect target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addNoteSelectLL = null;
    target.tvImage = null;
    target.addNoteCompany = null;
    target.addNoteCompanyStub = null;
    target.addNoteText = null;
    target.addNoteAddress = null;
  }
}
