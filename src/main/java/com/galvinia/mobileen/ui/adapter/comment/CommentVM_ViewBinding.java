/*
 * Connects a CommentVM to its inflated layout. Each annotated field is looked up by id in source
 * and cast to its declared type. The four tappable views (like, more replies, reply, delete) get
 * DebouncingOnClickListener wrappers that forward to onViewClicked. The constructor must run
 * before CommentVM touches its views. unbind reverses the work once, nulling every field and
 * detaching the four listeners. The nine grid image views are not set here, because
 * CommentVM.onPostInflate finds them itself.
 */
package com.galvinia.mobileen.ui.adapter.comment;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentVM_ViewBinding implements Unbinder {
  private CommentVM target;

  /**
   * Kept only so unbind can detach the listeners installed here, since the matching target fields
   * are nulled first.
   */
  private View likeClickView;
  private View moreReplyClickView;
  private View replyClickView;
  private View deleteClickView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing
   * from source, so a layout lacking any of these ids fails at bind time rather than later through
   * a null field.
   */
  public CommentVM_ViewBinding(final CommentVM target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // The view is fetched once as a plain View, so one reference serves the cast into tvLikeNum,
    // the stored likeClickView and the listener. The description string names both the field and
    // the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
    target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    likeClickView = view;
    // The debouncing wrapper drops taps that arrive too close together, so a fast double tap on
    // like reaches onViewClicked once rather than toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llReplyContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_content, "field 'llReplyContent'", LinearLayout.class);
    target.llReplyList = Utils.findRequiredViewAsType(source, R.id.ll_reply_list, "field 'llReplyList'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_more_reply, "field 'tvMoreReply' and method 'onViewClicked'");
    target.tvMoreReply = Utils.castView(view, R.id.tv_more_reply, "field 'tvMoreReply'", TextView.class);
    moreReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    replyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llcImage = Utils.findRequiredViewAsType(source, R.id.llc_image, "field 'llcImage'", LinearLayoutCompat.class);
    target.llc0 = Utils.findRequiredViewAsType(source, R.id.llc_image_row0, "field 'llc0'", LinearLayoutCompat.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivSingle'", ScaleImageView.class);
    target.llc1 = Utils.findRequiredViewAsType(source, R.id.llc_image_row1, "field 'llc1'", LinearLayoutCompat.class);
    target.llc2 = Utils.findRequiredViewAsType(source, R.id.llc_image_row2, "field 'llc2'", LinearLayoutCompat.class);
    target.llc3 = Utils.findRequiredViewAsType(source, R.id.llc_image_row3, "field 'llc3'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    CommentVM target = this.target;
    // target is nulled on the first call, so a second unbind throws. Callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.tvLikeNum = null;
    target.rlTip = null;
    target.tvTime = null;
    target.llReplyContent = null;
    target.llReplyList = null;
    target.tvMoreReply = null;
    target.tvReply = null;
    target.tvDelete = null;
    target.llcImage = null;
    target.llc0 = null;
    target.ivSingle = null;
    target.llc1 = null;
    target.llc2 = null;
    target.llc3 = null;

    // Listeners are removed through the stored views, because the target fields pointing at the
    // same views were already nulled above.
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    moreReplyClickView.setOnClickListener(null);
    moreReplyClickView = null;
    replyClickView.setOnClickListener(null);
    replyClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
