/*
 * Binds one exhibition zone into a list row: a color bar, a title and a subtitle, plus a grid of
 * tappable hall cells built in code. bindData fills the fixed views from data, then clears the
 * GridLayout and appends hall cells three per row. It puts narrow Space views between cells and a
 * full-width Space before each new row, adding every view in order through the running index j.
 * Each cell carries its ExhibitionHall under the R.id.value tag, and onClick reads that tag back
 * to broadcast the hall's id.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionHall;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZone;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class ItemExhibitonDetailAboutPageRoom extends ItemViewHolder<ExhibitionZone> implements View.OnClickListener{
    @BindView(R.id.v)
    View zoneColor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub)
    TextView tvTitleSub;
    @BindView(R.id.gl)
    GridLayout hallGrid;

    public ItemExhibitonDetailAboutPageRoom(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bindData() {
        // Color.parseColor throws IllegalArgumentException when data.color is not a color string
        // it recognises, so the bind fails on a bad zone color.
        zoneColor.setBackgroundColor(Color.parseColor(data.color));
        tvTitle.setText(data.name);
        tvTitleSub.setText(data.subName);
        // Drops the cells from any earlier bind; without this a second bindData would append a
        // second set of halls.
        hallGrid.removeAllViews();

        if (data.halls == null || data.halls.isEmpty()) {
            // INVISIBLE rather than GONE keeps the grid's space in the row, and the early return
            // leaves it with no children.
            hallGrid.setVisibility(View.INVISIBLE);
            return;
        } else {
            hallGrid.setVisibility(View.VISIBLE);
        }

        final int spacing = DensityUtils.dp2px(context, 7);
        final int width = DensityUtils.dp2px(context, 85);
        final int height = DensityUtils.dp2px(context, 30);

        // Counts hall cells in the current row; when it reaches 3, the next iteration starts a new
        // row and resets it to 0.
        int space = 0;
        GridLayout.LayoutParams params;

        // Trace for five halls: H, gap, H, gap, H, row spacer, H, gap, H, which is nine children
        // at indices 0 to 8, because j grows once per view added.
        for (int i = 0, j = 0; i < data.halls.size(); i++) {
            // 已经到第三列了 换行
            if (space == 3) {
                space = 0;
                params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, spacing));
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 6);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                Space space1 = new Space(context);
                space1.setLayoutParams(params);
                hallGrid.addView(space1,j++);
            }

            // There is no gap before the first cell of a row, so a full row holds cell, gap, cell,
            // gap, cell.
            if (space > 0) {
                params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(spacing, height));
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                Space space1 = new Space(context);
                space1.setLayoutParams(params);
                hallGrid.addView(space1,j++);
            }

            final ExhibitionHall hall = data.halls.get(i);
            TextView hallView = new TextView(context);
            hallView.setGravity(Gravity.CENTER);
            hallView.setText(hall.hallName);
            hallView.setBackgroundResource(R.drawable.bg_stroke_grey);
            hallView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hallView.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));

            params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
            hallGrid.addView(hallView,j++);
            // The params are set after addView, so they replace whatever defaults the grid gave
            // the child.
            hallView.setLayoutParams(params);
            hallView.setClickable(true);
            // onClick reads the hall back from this tag; the listener is the holder itself, shared
            // by every cell.
            hallView.setTag(R.id.value, hall);
            hallView.setOnClickListener(this);

            space++;
        }

        hallGrid.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on bindData having stored an ExhibitionHall under R.id.value on every
        // view that uses this listener.
        final ExhibitionHall item = (ExhibitionHall) v.getTag(R.id.value);
        Bundle bundle = new Bundle();
        bundle.putString("hallId", item.id);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(
                "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL", bundle);
    }
}
