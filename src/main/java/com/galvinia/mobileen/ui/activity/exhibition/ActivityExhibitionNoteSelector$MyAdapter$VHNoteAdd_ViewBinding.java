/*
 * Looks up the four views of a note-type row in the row's root view and stores them in the
 * holder's fields, and unbind() later sets the same fields to null. Each lookup is required, so a
 * layout that lacks one of these ids, or has a different view type there, fails when the holder is
 * built.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionNoteSelector$MyAdapter$VHNoteAdd_ViewBinding implements Unbinder {
  private ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target;

  public ActivityExhibitionNoteSelector$MyAdapter$VHNoteAdd_ViewBinding(
      ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target, View source) {
    this.target = target;

    target.ivll = Utils.findRequiredViewAsType(source, R.id.iv_ll, "field 'ivll'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target = this.target;
    // A second unbind on the same binding throws instead of doing nothing, because the first
    // unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivll = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvTip = null;
  }
}
