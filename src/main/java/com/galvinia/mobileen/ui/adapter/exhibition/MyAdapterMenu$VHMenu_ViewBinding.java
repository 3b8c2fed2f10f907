/*
 * Binds the menu holder's row layout, image and text views from the inflated item view, and clears
 * them again on unbind. unbind may be called only once: the target is nulled on the first call, so
 * a second call throws.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MyAdapterMenu$VHMenu_ViewBinding implements Unbinder {
  private MyAdapterMenu.VHMenu target;

  public MyAdapterMenu$VHMenu_ViewBinding(MyAdapterMenu.VHMenu target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds a view of another type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLayout'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAdapterMenu.VHMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.iv = null;
    target.tv = null;
  }
}
