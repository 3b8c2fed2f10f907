/*
 * Callbacks a host implements so a comment list can open, reply to, like or delete a comment at a
 * position.
 */
package com.galvinia.mobileen.ui.activity.comment;

import com.galvinia.mobileen.entity.comment.CommentEntity;

public interface CommentActionListener {
    void openDetail(CommentEntity commentEntity);

    void onReply(String commentId, int position);

    void onPraise(String commentId, boolean praise, int position);

    void onDelete(String commentId, int position);
}
