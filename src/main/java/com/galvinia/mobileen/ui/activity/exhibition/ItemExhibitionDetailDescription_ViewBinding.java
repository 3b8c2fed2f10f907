/*
 * Connects the description view to its layout. tv and btn are found by id and stored on the
 * target; btn is looked up once and cast to Button because the same view is both a field and the
 * click source for onClickWebside. Clicks go through ButterKnife's debouncing listener. unbind may
 * run once; it nulls both fields and removes the click listener.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailDescription_ViewBinding implements Unbinder {
  private ItemExhibitionDetailDescription target;

  private View viewBtn;

  public ItemExhibitionDetailDescription_ViewBinding(final ItemExhibitionDetailDescription target,
      View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClickWebside'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWebside(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailDescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.btn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
