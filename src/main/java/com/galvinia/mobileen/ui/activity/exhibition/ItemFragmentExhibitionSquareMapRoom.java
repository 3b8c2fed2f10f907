/*
 * Binds one hall summary into a list row with a colored header, the hall name and its zone name,
 * and makes the whole row a tap target. The constructor sets the holder as the row's click
 * listener, so onClick reads whatever data was bound last and broadcasts its id under the key
 * hallId.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class ItemFragmentExhibitionSquareMapRoom extends ItemViewHolder<ExhibitionMapsResponse> implements View.OnClickListener{
    @BindView(R.id.rl)
    RelativeLayout headerLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;

    public ItemFragmentExhibitionSquareMapRoom(View itemView, Context context) {
        super(itemView, context);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("hallId", data.id);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(
                "com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL", bundle);
    }

    @Override
    public void bindData() {
        // parseColor throws IllegalArgumentException if data.color is not a recognised color
        // string.
        headerLayout.setBackgroundColor(Color.parseColor(data.color));
        tvTitle.setText(data.hallName);
        tvTitleSub.setText(data.zoneName);
    }
}
