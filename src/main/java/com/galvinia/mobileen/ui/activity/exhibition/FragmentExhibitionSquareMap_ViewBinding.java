/*
 * Fills three view fields of a FragmentExhibitionSquareMap from the given source view by id and
 * type, and clears them again in unbind(). A binding can be unbound only once.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareMap_ViewBinding implements Unbinder {
  private FragmentExhibitionSquareMap target;

  public FragmentExhibitionSquareMap_ViewBinding(FragmentExhibitionSquareMap target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks any of these ids or holds a different view
    // type there, so the layout must contain all three.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_map_content, "field 'recyclerView'", RecyclerView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionSquareMap target = this.target;
    // A second unbind() throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.recyclerView = null;
    target.llMenu = null;
  }
}
