/*
 * Connects HotSearchAdapter.VH to its layout: on construction it stores the required tv_hot_key
 * TextView in tvHotKey. unbind clears the field and the holder reference, and throws
 * IllegalStateException if it is called after the bindings are already cleared.
 */
package com.galvinia.mobileen.ui.adapter.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class HotSearchAdapter$VH_ViewBinding implements Unbinder {
  private HotSearchAdapter.VH holder;

  public HotSearchAdapter$VH_ViewBinding(HotSearchAdapter.VH holder, View source) {
    this.holder = holder;

    holder.tvHotKey = Utils.findRequiredViewAsType(source, R.id.tv_hot_key, "field 'tvHotKey'", TextView.class);
  }

  @Override
  public void unbind() {
    HotSearchAdapter.VH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvHotKey = null;
  }
}
