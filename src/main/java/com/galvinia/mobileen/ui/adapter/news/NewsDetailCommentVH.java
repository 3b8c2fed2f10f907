/*
 * Binds one comment row of the audio news detail by passing the row's comment to a CommentVM,
 * which renders it into this holder's view.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.comment.CommentVM;

public class NewsDetailCommentVH extends ItemViewHolder<ItemDataNewsDetailAudio> {


    CommentVM commentVM;

    public NewsDetailCommentVH(Context context) {

        super(LayoutInflater.from(context).inflate(R.layout.item_comment, null), context);

        commentVM = new CommentVM(context, itemView, true, true);

    }


    @Override
    public void bindData() {
        // Clears the delete permission on the comment object before every bind, so the comment is
        // always bound with deletion disallowed here.
        data.comment.isCanDelete = false;
        commentVM.setComment(data.comment);
        commentVM.initViews();
    }
}
