/*
 * Connects the comment section to its layout. It finds the list and the empty-state panel by id
 * and stores them on the target, and it routes clicks on the empty-state image to onClickComment
 * through ButterKnife's debouncing listener. Required-view lookups fail at construction if an id
 * is missing or has the wrong type. unbind may run once; it nulls both fields and removes the
 * click listener.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ExpandedListView;

public class ItemExhibitionDetailComment_ViewBinding implements Unbinder {
  private ItemExhibitionDetailComment target;

  private View viewEmpty;

  public ItemExhibitionDetailComment_ViewBinding(final ItemExhibitionDetailComment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.elv_comment, "field 'listView'", ExpandedListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "method 'onClickComment'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llEmpty = null;

    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
