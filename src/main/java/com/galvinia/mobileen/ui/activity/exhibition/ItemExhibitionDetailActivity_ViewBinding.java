/*
 * Connects the activity strip to its layout. It finds the RecyclerView by id and stores it on the
 * target, and it routes clicks on the more link to onClickMore through ButterKnife's debouncing
 * listener, which ignores clicks that follow the previous one too closely. unbind may run once; it
 * nulls the field and removes the click listener so neither keeps the target reachable.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailActivity_ViewBinding implements Unbinder {
  private ItemExhibitionDetailActivity target;

  private View viewSameTimeMore;

  public ItemExhibitionDetailActivity_ViewBinding(final ItemExhibitionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.elv_activity, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.same_time_more, "method 'onClickMore'");
    viewSameTimeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewSameTimeMore.setOnClickListener(null);
    viewSameTimeMore = null;
  }
}
