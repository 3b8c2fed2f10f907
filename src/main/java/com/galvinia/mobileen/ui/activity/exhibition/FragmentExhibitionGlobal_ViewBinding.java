/*
 * Wires the fragment's pull-refresh list: the constructor finds the view by id in the source view
 * and stores it in the fragment's field, and unbind clears that field.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionGlobal_ViewBinding implements Unbinder {
  private FragmentExhibitionGlobal target;

  public FragmentExhibitionGlobal_ViewBinding(FragmentExhibitionGlobal target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionGlobal target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
