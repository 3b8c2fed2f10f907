/*
 * Lists comment entries by inflating item_comment for each row and wrapping it in a
 * CommentViewHolder. Each holder owns a CommentVM that fills the row's views. The adapter passes
 * the view model the rating and footer flags fixed at construction, and passes the checkable flag
 * as its replies switch. The highlighted and checkable flags are read in the holder constructor,
 * so they must be set before holders are created to take effect.
 */
package com.galvinia.mobileen.ui.adapter.comment;

import android.content.Context;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class CommentAdapter extends HeaderFooterAdapter<CommentEntity> {
    private boolean checkable = true;
    private boolean showRating;
    private boolean showFooter;
    private boolean highlighted = false;

    public CommentAdapter(List<CommentEntity> list, Context context, boolean showRating, boolean showFooter) {
        super(list, context);
        this.showRating = showRating;
        this.showFooter = showFooter;
    }

    /**
     * Affects only holders created after this call; holders already built or recycled keep the
     * background they got when constructed.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        View v = inflater.inflate(R.layout.item_comment, null);
        return new CommentViewHolder(v, context);
    }

    public class CommentViewHolder extends ItemViewHolder<CommentEntity> {
        private CommentVM viewModel;

        public CommentViewHolder(View view, Context context) {
            super(view, context);

            // The grey background is skipped only when a header view is set and getAdapterPosition() is 0.
            if (highlighted && (headerView == null || getAdapterPosition() != 0))
                view.setBackgroundResource(R.color.lightGreyColor);

            viewModel = new CommentVM(context, view, showRating, showFooter);
            viewModel.setShowReplies(checkable);
        }

        @Override
        public void bindData() {
            super.bindData();
            // The position is stored before setData, so it is already current when the view model
            // applies the data.
            viewModel.position = getAdapterPosition();
            viewModel.setData(data);
        }
    }
}
