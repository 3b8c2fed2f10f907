/*
 * Binds the name and address text views of ExhibitionCardView and sends iv_close clicks to hide
 * through a debouncing listener. unbind clears the fields and the listener, and it throws if
 * called twice.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ExhibitionCardView_ViewBinding implements Unbinder {
  private ExhibitionCardView target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View closeView;

  public ExhibitionCardView_ViewBinding(final ExhibitionCardView target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'hide'");
    closeView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap calls hide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
