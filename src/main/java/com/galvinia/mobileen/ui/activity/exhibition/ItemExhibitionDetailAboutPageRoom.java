/*
 * Displays the venue layout of an exhibition: a layout image that opens a full-size preview, and a
 * list with one row per zone. Each row holds a colour bar, the zone names and a grid of hall
 * buttons. setDetail stores the detail and attaches ZoneAdapter, which reads detail.zones every
 * time it is asked for a row. Each hall button carries its ExhibitionHall as a view tag. This
 * class, as the shared click listener, reads that tag to open ActivityExhibitionSquare for the
 * hall.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionHall;
import com.galvinia.mobileen.entity.exhibition.ExhibitionZone;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.base.BaseView;
import com.galvinia.mobileen.ui.view.ExpandedListView;

import java.util.ArrayList;

import static android.widget.GridLayout.UNDEFINED;
import static android.widget.GridLayout.spec;

public class ItemExhibitionDetailAboutPageRoom extends BaseView<Object> implements View.OnClickListener {


    public ItemExhibitionDetailAboutPageRoom(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    /**
     * Shared by the adapter and every click handler, so it must be non-null before a row is drawn
     * or a tap arrives.
     */
    ExhibitionDetailEntity detail;
    ZoneAdapter zoneAdapter;
    @BindView(R.id.siv_room)
    ScaleImageView siv;
    @BindView(R.id.elv_room)
    ExpandedListView listView;

    public void setDetail(ExhibitionDetailEntity detail) {
        this.detail = detail;
        if (this.detail == null) {
            return;
        }
        // With no layout image, the large placeholder is applied both through ImageLoader and
        // directly as siv's image resource.
        if (detail.layoutImage == null) {
            ImageLoader.displayLargePlaceholder(context, siv);
            siv.setImageResource(R.drawable.bg_placeholder_large);
        } else {
            ImageLoader.displayUrl(imageRequest, siv, detail.layoutImage.fileUrl);

        }
        // Each non-null call attaches a new adapter, so the list is rebuilt from the current
        // detail.
        listView.setAdapter(zoneAdapter = new ZoneAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_about_page_room;
    }


    @OnClick({R.id.rl_room, R.id.siv_room})
    public void onClickImage(View v) {
        // The preview opens only when a large layout image is present. It receives a one-item list
        // under imageOriginal, starting at position 0.
        if (ListUtils.isNotEmpty(detail) && ListUtils.isNotEmpty(detail.layoutImageLarge)) {
            ArrayList urls = new ArrayList<>();
            urls.add(detail.layoutImageLarge);
            Bundle extras = new Bundle();
            extras.putInt("position", 0);
            extras.putParcelableArrayList("imageOriginal", urls);
            ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, extras);
        }
    }

    @Override
    public void onClick(View v) {
        // getView sets this tag on each hall button, so any view given this listener must carry an
        // ExhibitionHall under R.id.value.
        ExhibitionHall hall = (ExhibitionHall) v.getTag(R.id.value);
        Bundle extras = new Bundle();
        // Type 1 with a hallId opens the square screen for that hall within this exhibition.
        extras.putInt("type", 1);
        extras.putString("hallId", hall.id);
        extras.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionSquare.class, extras);
    }

    class ZoneAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Missing zones give an empty list rather than a failure.
            if (detail.zones == null) return 0;
            return detail.zones.size();
        }

        @Override
        public Object getItem(int position) {
            return detail.zones.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, so every part of the row is reset below rather
            // than assumed fresh.
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_about_page_room_item, parent, false);
            }
            // This updates the shared siv image, not anything in the row. Unlike setDetail, it
            // also treats an empty fileUrl as a missing image.
            if (detail.layoutImage == null || TextUtils.isEmpty(detail.layoutImage.fileUrl)) {
                ImageLoader.displayLargePlaceholder(context, siv);
                siv.setImageResource(R.drawable.bg_placeholder_large);
            } else {
                ImageLoader.displayUrl(imageRequest, siv, detail.layoutImage.fileUrl);

            }
            ExhibitionZone zone = (ExhibitionZone) getItem(position);
            View indicator = v.findViewById(R.id.v);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvSub = (TextView) v.findViewById(R.id.tv_sub);
            GridLayout gridLayout = (GridLayout) v.findViewById(R.id.gl);

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // zone.color must be a valid colour such as #FF8800.
            indicator.setBackgroundColor(Color.parseColor(zone.color));
            tvTitle.setText(zone.name);
            // The subtitle is hidden when empty, so a recycled row does not keep an older zone's
            // text.
            if (!TextUtils.isEmpty(zone.subName)) {
                tvSub.setText(zone.subName);
                tvSub.setVisibility(View.VISIBLE);
            } else {
                tvSub.setVisibility(View.GONE);
            }

            // Cleared first because a recycled row still holds the previous zone's hall buttons
            // and spacers.
            gridLayout.removeAllViews();
            if (zone.halls == null || zone.halls.isEmpty()) {
                // INVISIBLE keeps the grid's space in the row, where GONE would collapse it.
                gridLayout.setVisibility(View.INVISIBLE);
            } else {
                gridLayout.setVisibility(View.VISIBLE);
                // Gaps are 7dp, and hall buttons are 80dp wide by 30dp tall.
                int columnSpace = DensityUtils.dp2px(context, 7);
                int width = DensityUtils.dp2px(context, 80);
                int height = DensityUtils.dp2px(context, 30);
                
                // 每行三个展馆，展馆之间和行之间插入空白分隔
                int count = 0;
                // count is the number of halls in the current grid row, and index is the next
                // child position, so children are appended in order. For four halls, the grid gets
                // H0, gap, H1, gap, H2, row spacer, H3: seven children.
                int index = 0;
                for (int i = 0; i < zone.halls.size(); i++) {
                    // Before the fourth hall of a row, a 7dp-tall spacer spanning six columns
                    // starts a new row and resets count.
                    if (count == 3) {
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnSpace));
                        params1.columnSpec = spec(UNDEFINED, 6);
                        params1.rowSpec = spec(UNDEFINED, 1);
                        Space view = new Space(context);
                        view.setLayoutParams(params1);
                        gridLayout.addView(view, index++);
                        count = 0;
                    }
                    // Every hall after the first in a row is preceded by a 7dp-wide gap cell.
                    if (count > 0) {
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(columnSpace, height));
                        params1.columnSpec = spec(UNDEFINED, 1);
                        params1.rowSpec = spec(UNDEFINED, 1);
                        Space view = new Space(context);
                        view.setLayoutParams(params1);
                        gridLayout.addView(view, index++);
                    }
                    ExhibitionHall hall = zone.halls.get(i);
                    TextView hallNum = new TextView(context);
                    hallNum.setGravity(Gravity.CENTER);
                    hallNum.setText(hall.hallName);
                    hallNum.setBackgroundResource(R.drawable.bg_stroke_grey);
                    hallNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    hallNum.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
                    GridLayout.LayoutParams itemparams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
                    itemparams.columnSpec = spec(UNDEFINED, 1);
                    itemparams.rowSpec = spec(UNDEFINED, 1);

                    // Added at index, then given layout params that replace the defaults addView
                    // assigned.
                    gridLayout.addView(hallNum, index);
                    hallNum.setLayoutParams(itemparams);
                    hallNum.setClickable(true);
                    hallNum.setTag(R.id.value, hall);
                    // The outer class handles the click and reads the hall from the tag set just
                    // above.
                    hallNum.setOnClickListener(ItemExhibitionDetailAboutPageRoom.this);
                    index++;
                    count++;
                }

                gridLayout.requestLayout();
            }


            return v;
        }
    }
}
