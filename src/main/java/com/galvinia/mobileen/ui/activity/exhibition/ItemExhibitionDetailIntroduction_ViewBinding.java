/*
 * Binds tvDescription from the source view and routes taps on ll_expand to onClickExpand through a
 * debouncing listener. unbind clears both, and it throws if the bindings were already cleared.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailIntroduction_ViewBinding implements Unbinder {
  private ItemExhibitionDetailIntroduction target;

  private View expandView;

  public ItemExhibitionDetailIntroduction_ViewBinding(ItemExhibitionDetailIntroduction target,
      View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // ll_expand backs only a method, with no field on the target, so it is held in expandView just
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_expand, "method 'onClickExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpand(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailIntroduction target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    expandView.setOnClickListener(null);
    expandView = null;
  }
}
