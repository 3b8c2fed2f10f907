/*
 * Binds CommentListActivity's views from a root view and wires the tv_comment tap to
 * onViewClicked. The constructor looks up pullRefreshView and ll_comment as required views of the
 * expected types. It keeps the clicked view so that unbind can remove its listener and clear all
 * references.
 */
package com.galvinia.mobileen.ui.activity.comment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View commentButton;

  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayoutCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    commentButton = view;
    // DebouncingOnClickListener forwards taps to doClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llComment = null;

    commentButton.setOnClickListener(null);
    commentButton = null;
  }
}
