/*
 * Connects the related-exhibitions view to its layout. It finds the RecyclerView by id and stores
 * it on the target, and it routes clicks on the more link to onClick through ButterKnife's
 * debouncing listener, which ignores clicks that follow the previous one too closely. unbind may
 * run once; it nulls the field and removes the click listener.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ItemExhibitionDetailAssEx_ViewBinding implements Unbinder {
  private ItemExhibitionDetailAssEx target;

  private View viewGoodViewMore;

  public ItemExhibitionDetailAssEx_ViewBinding(final ItemExhibitionDetailAssEx target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.good_view_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.good_view_more, "method 'onClick'");
    viewGoodViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailAssEx target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewGoodViewMore.setOnClickListener(null);
    viewGoodViewMore = null;
  }
}
