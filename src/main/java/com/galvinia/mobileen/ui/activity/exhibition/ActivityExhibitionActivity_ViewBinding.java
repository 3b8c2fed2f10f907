/*
 * Butter Knife binding that assigns the pull-refresh list (id prrv) to
 * ActivityExhibitionActivity's pullRefreshView when constructed and nulls it on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionActivity_ViewBinding implements Unbinder {
  private ActivityExhibitionActivity target;

  public ActivityExhibitionActivity_ViewBinding(ActivityExhibitionActivity target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
