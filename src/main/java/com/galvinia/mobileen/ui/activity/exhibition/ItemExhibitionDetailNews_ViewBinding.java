package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.view.ExpandedRecyclerView;

/**
 * Binds recyclerView, ivExpand and llExpand. ll_expand also carries the click, so its view is kept
 * as expandView for unbind.
 */
public class ItemExhibitionDetailNews_ViewBinding implements Unbinder {
  private ItemExhibitionDetailNews target;

  private View expandView;

  public ItemExhibitionDetailNews_ViewBinding(ItemExhibitionDetailNews target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'recyclerView'", ExpandedRecyclerView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_tran_cover, "field 'ivExpand'", ImageView.class);
    // One lookup serves both the field and the click, so the error description names both.
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onClickExpand'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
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
    ItemExhibitionDetailNews target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivExpand = null;
    target.llExpand = null;

    // Detaching the listener releases the listener's hold on target.
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
