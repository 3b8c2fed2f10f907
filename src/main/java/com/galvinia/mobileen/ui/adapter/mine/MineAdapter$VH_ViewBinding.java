/*
 * Fills the list row holder's title TextView from the row's view and nulls it again on unbind;
 * calling unbind a second time throws.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineAdapter$VH_ViewBinding implements Unbinder {
  private MineAdapter.VH target;

  public MineAdapter$VH_ViewBinding(MineAdapter.VH target, View source) {
    this.target = target;

    // Throws if the row layout has no tv_title view or if that view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
