/*
 * Shows hot search keywords as tappable tags in a flow layout. A tap sends the tag's text out
 * through the broadcast manager under the hot-key click action. While the tag layout is attached
 * to a window, the holder listens for the hot-key update action and adds that list payload to the
 * tags. Its content lives in its own tags list, which both the tag adapter and the tap handler
 * read.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VHBidSearchHot extends ItemViewHolder<String> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    TagAdapter<String> tagAdapter;
    List<String> tags;
    LayoutInflater inflater;
    DalvoRoBroadcastManager broadcastManager;


    public VHBidSearchHot(View itemView, Context context) {
        super(itemView, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        // Registration follows the layout's attach and detach, so a holder whose layout is off the
        // window stops receiving updates.
        tagFlowLayout.addOnAttachStateChangeListener(this);

        /**
         * 初始化界面框架、tags
         * 增加标签点击广播 ACTION_ONCLICK_HOTKEY
         * 增加热门搜索标签更新接收 ACTION_UPDATE_HOTKEY
         */
        inflater = LayoutInflater.from(context);
        tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<String>(tags = new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView view = (TextView) inflater.inflate(R.layout.item_bid_label_hot, parent, false);
                view.setText(value);
                return view;
            }
        });
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The text is taken from this holder's tags list at the tapped position.
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.bid.ACTION_ONCLICK_HOTKEY", tags.get(position));
            return true;
        });
    }

    public void handleBroadcast(Context context, Intent intent, List<String> keyword) {
        //更新热词
        this.updateTags(keyword);
    }

    /**
     * A non-empty list is appended, not swapped in: tags [a] updated with [b, c] become [a, b, c].
     * A null or empty list clears all tags. Either way the layout redraws.
     */
    public void updateTags(List<String> list) {
        if (ListUtils.isNotEmpty(list)) {
            this.tags.addAll(list);
        } else {
            this.tags.clear();
        }
        this.tagAdapter.notifyDataChanged();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object params) {
        // The payload must be a list of strings; the cast is unchecked.
        handleBroadcast(context, intent, (List<String>) params);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.bid.ACTION_UPDATE_HOTKEY");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }
}
