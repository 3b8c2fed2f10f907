/*
 * Connects HistorySearchAdapter.VH to its layout: the constructor looks up tv_history in the
 * source view and stores it in tvHistory as a ClearTextView, requiring that view to exist. unbind
 * drops the holder and clears the field, and a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.adapter.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.textView.ClearTextView;

public class HistorySearchAdapter$VH_ViewBinding implements Unbinder {
  private HistorySearchAdapter.VH holder;

  public HistorySearchAdapter$VH_ViewBinding(HistorySearchAdapter.VH holder, View source) {
    this.holder = holder;

    holder.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", ClearTextView.class);
  }

  @Override
  public void unbind() {
    HistorySearchAdapter.VH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvHistory = null;
  }
}
