/*
 * Fills the activity's two view fields from a root view and clears them again. The constructor
 * requires each id to exist with the given type; unbind nulls both fields and the stored target,
 * so a second unbind throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;

public class ActivityCommentQuestionNew_ViewBinding implements Unbinder {
  private ActivityCommentQuestionNew target;

  public ActivityCommentQuestionNew_ViewBinding(ActivityCommentQuestionNew target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
  }

  @Override
  public void unbind() {
    ActivityCommentQuestionNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.gridLayout = null;
  }
}
