/*
 * Binds the VMEmpty target's image and text fields to the iv and tv views of the source view, and
 * clears them again in unbind.
 */
package com.galvinia.mobileen.ui.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VMEmpty_ViewBinding implements Unbinder {
  private VMEmpty target;

  public VMEmpty_ViewBinding(VMEmpty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VMEmpty target = this.target;
    // A second unbind fails because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
