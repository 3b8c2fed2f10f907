/*
 * Looks up the required pullRefreshView in the given root view and assigns it to the activity.
 * unbind clears the field and throws if it is called twice, because the first call sets the target
 * reference to null.
 */
package com.galvinia.mobileen.ui.activity.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class UserCommentManagerActivity_ViewBinding implements Unbinder {
  private UserCommentManagerActivity target;

  public UserCommentManagerActivity_ViewBinding(UserCommentManagerActivity target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCommentManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}
