package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.util.UtilDateTime;

/**
 * 音频详情页评论区的头部。llEmpty is the empty-state block the adapter shows when there are no
 * comments; a tap on the header is handed to the hosting context when it implements
 * HeaderActionListener.
 */
public class NewsDetailCommentHeaderVM extends ItemViewHolder<ItemDataNewsDetailAudio> {

    public View llEmpty;

    public NewsDetailCommentHeaderVM(View itemView, Context context) {
        super(itemView, context);
        llEmpty = itemView.findViewById(R.id.ll_empty);
        itemView.setOnClickListener(v -> {
            if (UtilDateTime.isClickFast()) {
                return;
            }
            if (context instanceof HeaderActionListener) {
                ((HeaderActionListener) context).onHeaderClick(this);
            }
        });
    }

    /**
     * Implemented by the hosting activity, which opens the comment input on a header tap.
     */
    public interface HeaderActionListener {
        void onHeaderClick(NewsDetailCommentHeaderVM vm);
    }
}
