/*
 * Binds the footer's tv view to its field and sends its debounced clicks to onViewClicked. unbind
 * undoes both and throws if it is called again.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class MineCenterFooter_ViewBinding implements Unbinder {
  private MineCenterFooter target;

  private View tvView;

  public MineCenterFooter_ViewBinding(final MineCenterFooter target, View source) {
    this.target = target;

    View view;
    // Throws if the footer layout has no view with id tv.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    // castView throws if the view it finds is not a TextView.
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineCenterFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    // Removing the listener drops its reference to the footer.
    tvView.setOnClickListener(null);
    tvView = null;
  }
}
