/*
 * Shows exhibition tags as a selectable list and announces a tapped tag to the rest of the app by
 * local broadcast. The constructor picks the first tag as the selection. bindItem styles each row
 * by comparing it to that selection by reference. onClick replaces the selection with the tag
 * stored on the clicked view, then broadcasts that tag's key and value.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionTag;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.List;

/**
 * Description: 展览标签适配器
 */
public class ExhibitionTagAdapter extends HeaderFooterAdapter<ExhibitionTag> implements View.OnClickListener {

    DalvoRoBroadcastManager broadcastManager;


    /**
     * Compared by identity, so only the same instance from the item list counts as selected; it
     * stays null when the list is null or empty, leaving every row unhighlighted.
     */
    ExhibitionTag selectedTag;

    public ExhibitionTagAdapter(List<ExhibitionTag> items, Context context) {
        super(items, context);
        if (null != items && items.size() > 0) {
            selectedTag = items.get(0);
        }
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {

        super.bindItem(holder, position);

        ExhibitionTag tag = getItems().get(position);


        // Stores the tag on the row view so the one shared click listener can recover which item
        // was tapped.
        holder.itemView.setTag(R.id.value, tag);

        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv);

        tv.setBackgroundResource(tag == selectedTag ? R.mipmap.bg_exhibition_flag_hot : R.mipmap.bg_exhibition_flag);
        tv.setText(tag.name);
        tv.setTextColor(ActivityCompat.getColor(context, selectedTag == tag ? R.color.blackColor : R.color.darkGreyColor));

    }

    @Override
    protected ItemViewHolder createItemHolder() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_global_recycleview, null);

        view.setOnClickListener(this);

        return new ItemViewHolder(view, context);
    }


    @Override
    public void onClick(View v) {
        // Drops the tap when the click guard reports it came too soon after the previous one, so a
        // burst of taps sends one broadcast.
        if (UtilDateTime.isClickFast()) {
            return;
        }

        // Only the field changes here; rows show the new highlight the next time they are bound.
        selectedTag = (ExhibitionTag) v.getTag(R.id.value);

        Bundle bundle = new Bundle();
        bundle.putString("key", selectedTag.key);
        bundle.putString("value", selectedTag.value);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK", bundle);

    }
}
