/*
 * Shows the children of one selected CityEntity or DateEntity, either as a one-column list (layout
 * type 1) or as a three-column grid with spacing (type 2). The adapter swaps the RecyclerView's
 * layout manager itself when the type changes. showChildren picks the child list and type,
 * setItems refills the shared items list, and every row gets the single current layoutType as its
 * view type. The adapter is also each row's click listener: the row's position is kept in a view
 * tag and passed to the AdapterView.OnItemClickListener with a null parent.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.exhibition.DateEntity;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<Object> items;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    GridSpacingDecoration spacingDecoration;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * One bitmap request with the small placeholder, built once in the constructor and reused for
     * every flag image.
     */
    RequestBuilder<Bitmap> requestManager;

    /**
     * -1 matches neither 1 nor 2, so the first setItems call always installs a layout manager.
     */
    int layoutType = -1;

    public LocationAdapter(Context context, RecyclerView recyclerView, List<Object> items) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        inflater = LayoutInflater.from(context);
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.drawable.bg_placeholder_small;
        requestManager = ImageLoader.loadBitmap(context, options);
    }

    public LocationViewHolder createLocationHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                return new LocationViewHolder(this, inflater.inflate(R.layout.item_exhibition_localtion, null, false));
            case 2:
                return new LocationViewHolder(this, inflater.inflate(R.layout.item_exhibition_localtion_hot, null, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LocationViewHolder) holder, position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindViewHolder(LocationViewHolder holder, int position) {
        Object item = items.get(position);
        // onClick reads the position tag, and the value tag holds the bound entry.
        holder.itemView.setTag(R.id.value, item);
        holder.itemView.setTag(R.id.position, position);
        // Only the row at selectedPosition gets the highlight color and the rest are grey, so a
        // rebind clears an old highlight.
        holder.titleView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.orangeColor : R.color.darkGreyColor));
        switch (layoutType) {
            case 1:
                // List rows can hold either kind; anything that is not a CityEntity is cast to
                // DateEntity.
                holder.titleView.setText(item instanceof CityEntity ? ((CityEntity) item).nameEn : ((DateEntity) item).nameEn);
                break;
            case 2:
                if (item instanceof CityEntity) {
                    holder.titleView.setText(((CityEntity) item).nameEn);
                    // The flag load is queued with post, so it runs on the view's thread after
                    // this bind returns.
                    holder.flagView.post(() -> {
                        ImageLoader.displayUrlSafe(requestManager, holder.flagView, ((CityEntity) item).icon);
                    });
                } else {
                    holder.titleView.setText(((DateEntity) item).nameEn);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the current layout, so the view type changes only when setItems changes
        // layoutType.
        return layoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createLocationHolder(parent, type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * -1 matches no row, so nothing is highlighted; showChildren resets it for each new child
     * list.
     */
    public int selectedPosition = -1;

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position comes from the tag set in bindViewHolder, while the parent is null and
            // the id is 0.
            itemClickListener.onItemClick(null, v, (Integer) v.getTag(R.id.position), 0);
        }
    }

    /**
     * A null item empties the list without changing the layout. A CityEntity whose
     * childDisplayStyle is "2" shows its items as a grid, any other CityEntity shows its items as
     * a list, and any non-city item is treated as a DateEntity whose months are listed.
     */
    public void showChildren(Object item) {
        selectedPosition = -1;
        if (item == null) {
            items.clear();
            this.notifyDataSetChanged();
            return;
        }
        List<?> list;
        if (item instanceof CityEntity) {
            CityEntity cityEntity = (CityEntity) item;
            if ("2".equals(cityEntity.childDisplayStyle)) {
                this.setItems(cityEntity.items, 2);
                return;
            } else {
                list = cityEntity.items;
            }
        } else {
            list = ((DateEntity) item).months;
        }
        this.setItems(list, 1);
    }

    /**
     * type 1 为列表布局，type 2 为三列网格布局
     */
    public <T> void setItems(List<T> list, int type) {

        // The layout manager is only rebuilt when the type changes, so refills of the same type
        // keep the current one.
        if (layoutType != type) {
            switch (type) {
                case 1:
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // Removes the decoration added by the last switch to grid, so list rows get no
                    // grid spacing.
                    recyclerView.removeItemDecoration(spacingDecoration);
                    break;
                case 2:
                    spacingDecoration = new GridSpacingDecoration(3, 20, true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.addItemDecoration(spacingDecoration);
                    break;
            }
            layoutType = type;
        }
        // items is the list passed to the constructor, so it is cleared and refilled in place; a
        // null list leaves it empty.
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView flagView;

        public LocationViewHolder(View.OnClickListener clickListener, View itemView) {
            super(itemView);
            // The adapter passed in handles taps on the whole row.
            itemView.setOnClickListener(clickListener);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // Color 0 is fully transparent, so the title has no background of its own.
            titleView.setBackgroundColor(0);
            flagView = (ImageView) itemView.findViewById(R.id.iv_flag);
        }
    }
}
