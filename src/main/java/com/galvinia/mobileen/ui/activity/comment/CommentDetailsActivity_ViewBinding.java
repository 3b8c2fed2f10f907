/*
 * Connects a CommentDetailsActivity to its layout: it binds the pull-refresh list and the comment
 * bar, and it sends clicks on tv_comment to onViewClicked. unbind clears those fields and the
 * click listener, and it throws if the bindings were already cleared.
 */
package com.galvinia.mobileen.ui.activity.comment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
  private CommentDetailsActivity target;

  private View viewTvComment;

  public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    // DebouncingOnClickListener lets quick repeated taps reach onViewClicked only once, so a
    // single tap opens one reply dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llComment = null;

    // The listener is removed so the view stops referring to the activity after unbind.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
