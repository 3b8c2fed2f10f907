/*
 * Binds the image view of the multi-image row holder to its layout and releases it again. The
 * constructor stores the holder and looks up the required view in the given source view, and
 * unbind sets the field back to null.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class AdapterExhibitionMutilImage$VHMutiImage_ViewBinding implements Unbinder {
  private AdapterExhibitionMutilImage.VHMutiImage target;

  public AdapterExhibitionMutilImage$VHMutiImage_ViewBinding(AdapterExhibitionMutilImage.VHMutiImage target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterExhibitionMutilImage.VHMutiImage target = this.target;
    // The target is nulled on the first call, so any second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
