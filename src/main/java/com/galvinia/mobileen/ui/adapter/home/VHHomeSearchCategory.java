/*
 * Shows hot search keywords as tags in a flow layout and reports a tapped tag by broadcasting its
 * keyword. The keyword list is shared with the tag adapter and is replaced in place by setHotKeys.
 * Updates arrive as broadcasts, and the holder receives them only between the tag layout's attach
 * and detach, when it registers and unregisters itself.
 */
package com.galvinia.mobileen.ui.adapter.home;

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

public class VHHomeSearchCategory extends ItemViewHolder<String> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver {

    DalvoRoBroadcastManager broadcastManager;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    List<String> hotKeys;
    TagAdapter<String> tagAdapter;
    LayoutInflater inflater;

    public VHHomeSearchCategory(View itemView, Context context) {
        super(itemView, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        // tagFlowLayout must already be bound here, because the listener and adapter are set on it
        // before this constructor returns.
        tagFlowLayout.addOnAttachStateChangeListener(this);
        inflater = LayoutInflater.from(context);
        // hotKeys is the same list the TagAdapter draws from, so changing it and then notifying is
        // enough to redraw the tags.
        tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<String>(hotKeys = new ArrayList<>()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String keyword) {
                        TextView tv = (TextView) VHHomeSearchCategory.this.inflater.inflate(R.layout.item_bid_label_hot,
                                parent, false);
                        tv.setText(keyword);
                        return tv;
                    }
                });

        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The keyword is looked up by the tapped position in the current hotKeys list.
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY", hotKeys.get(position));
            return true;
        });
    }

    //<editor-fold desc="热词更新的广播">

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object extra) {
        // The cast is unchecked, so an extra whose elements are not strings fails only later, when
        // an element is read as a String.
        List<String> names = (List<String>) extra;
        handleHotKeyBroadcast(context, intent, names);
    }

    public void handleHotKeyBroadcast(Context context, Intent intent, List<String> names) {
        setHotKeys(names);
    }

    public void setHotKeys(List<String> keys) {
        // A non-empty list replaces the current keys; an empty or null list clears them.
        if (ListUtils.isNotEmpty(keys)) {
            hotKeys.clear();
            hotKeys.addAll(keys);
        } else {
            hotKeys.clear();
        }
        // Redraws the tags after every call, including one that only clears the list.
        tagAdapter.notifyDataChanged();
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Listens for keyword updates only while the tag layout is attached; the detach callback
        // below removes the registration again.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_UPDATE_HOTKEY");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }

    //</editor-fold desc="热词更新的广播">
}
