/*
 * Looks up the activity's RecyclerView by id in the given root view and stores it in the
 * recyclerView field. unbind() sets that field to null and throws if called a second time. The
 * lookup is required, so a layout without that id fails at bind time.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionNoteSelector_ViewBinding implements Unbinder {
  private ActivityExhibitionNoteSelector target;

  public ActivityExhibitionNoteSelector_ViewBinding(ActivityExhibitionNoteSelector target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionNoteSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
