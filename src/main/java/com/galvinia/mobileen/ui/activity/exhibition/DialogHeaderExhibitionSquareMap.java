/*
 * Shows exhibition halls as a two-column grid in a bottom dialog; tapping a hall broadcasts its id
 * and closes the dialog. The constructor inflates the layout, binds the views and attaches
 * MapAdapter, which reads the shared maps list for both the item count and the content. Each
 * MapViewHolder gets the dialog itself as its click listener, so item taps arrive in onClick.
 * onClick reads the hall back from the tag that bindHolder stored on the item view. The close icon
 * and the cancel text only dismiss the dialog.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobileen.ui.adapter.exhibition.GridSpacingDecoration;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.List;

public class DialogHeaderExhibitionSquareMap extends Dialog implements View.OnClickListener {

    @BindView(R.id.rv_room)
    RecyclerView recyclerView;
    MapAdapter adapter;

    Context context;
    /**
     * MapAdapter reads this list directly on every count and bind, so it must be non-null, and a
     * change to it needs the adapter to be notified.
     */
    List<ExhibitionMapsResponse> maps;

    public DialogHeaderExhibitionSquareMap(Context context, List<ExhibitionMapsResponse> maps) {
        super(context, R.style.bottom_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        this.maps = maps;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_header_exhibition_square_map, null));
        // The dialog is both the binding target and the view source, so the rv_room lookup and the
        // close handlers act on the content view just set.
        ButterKnife.bind(this, this);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(2,5,true);
        // Two columns, the same span count that is passed to the spacing decoration above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        adapter = new MapAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel})
    public void onClickClose(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tag under R.id.value is the hall that bindHolder attached to this item. A view
        // without the tag skips the broadcast but still dismisses the dialog.
        ExhibitionMapsResponse square = (ExhibitionMapsResponse) v.getTag(R.id.value);
        if (square != null ) {
            Bundle b = new Bundle();
            // The hall id is the only value placed in the bundle sent with SELECT_HALL.
            b.putString("hallId", square.id);
            DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile" + ".ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL", b);
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window takes the full display width and height in pixels, and its content is
        // anchored to the bottom edge.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        attributes.height = getContext().getResources().getDisplayMetrics().heightPixels;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }


    class MapAdapter extends RecyclerView.Adapter<MapViewHolder>{

        LayoutInflater inflater;

        public MapAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        @Override
        public MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  createHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(MapViewHolder holder, int position) {
            bindHolder(holder,position);
        }


        public MapViewHolder createHolder(ViewGroup parent, int viewType){
            View view = inflater.inflate(R.layout.itme_dialog_header_exhibiton_square_map, null, false);
            // Passing the outer dialog as the listener sends every item click to its onClick.
            return new MapViewHolder(DialogHeaderExhibitionSquareMap.this,view);
        }

        public void bindHolder(MapViewHolder holder,int position){
            ExhibitionMapsResponse square = maps.get(position);
            holder.itemView.setTag(R.id.value,square);
            // Color.parseColor throws IllegalArgumentException when the string cannot be parsed,
            // so each hall needs a valid color string, for example in "#RRGGBB" form.
            holder.layout.setBackgroundColor(Color.parseColor(square.color));
            holder.titleView.setText(square.hallName);
            holder.subtitleView.setText(square.zoneName);
        }
    }

    class  MapViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView titleView;
        TextView subtitleView;

        public MapViewHolder(View.OnClickListener listener,View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            layout = itemView.findViewById(R.id.rl);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_title_sub);
        }
    }
}
