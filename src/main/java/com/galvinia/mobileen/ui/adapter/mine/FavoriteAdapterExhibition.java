/*
 * Lists favorited exhibitions with an optional header and footer, picking one of two item layouts
 * per entry from its cover style. getItemViewType maps a position to a type, onCreateViewHolder
 * builds the matching holder through createHolder, and bindItem shifts the position by one when a
 * header exists before handing the entry to the holder. Both item holders share the adapter's
 * selectMode flag and checkListener: in select mode they show a check button whose clicks write
 * isChecked into the entity and notify the listener.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.exhibition.VHExhibitionBooking;
import com.galvinia.mobileen.ui.adapter.exhibition.VHExhibitionNormal;

import java.util.List;

public class FavoriteAdapterExhibition extends HeaderFooterAdapter<ExhibitionEntity> {

    /**
     * Read by both holders in bindData, so setSelectMode rebinds every row to show or hide the
     * check buttons.
     */
    private boolean selectMode;
    private ExhibitionCheckListener checkListener;

    public FavoriteAdapterExhibition(List items, Context context) {
        super(items, context);
    }

    // View types: 0 header, 2 footer, 3 normal item, 4 booking item
    @Override
    public ItemViewHolder<ExhibitionEntity> createHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 wrap the adapter's existing header and footer views instead of inflating a
        // layout; any other unknown type yields null.
        switch (viewType) {
            case 0:
                return new ItemViewHolder<>(headerView, context);
            case 2:
                return new ItemViewHolder<>(footerView, context);
            case 3:
                return new MyVHExhibitionNormal(inflater.inflate(R.layout.item_exhibition_normal_favorite, null), context);
            case 4:
                return new MyVHExhibitionBooking(inflater.inflate(R.layout.item_exhibition_booking_favorite, null), context);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        bindItem(vh, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        if (getItemViewType(position) == 0)
            return;
        else if (getItemViewType(position) == 2)
            return;

        // With a header, position 1 reads item 0; without one, positions equal item indexes.
        holder.data = getItems().get(headerView != null ? position - 1 : position);
        holder.bindData();
    }

    public void setCheckListener(ExhibitionCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer are tested before the list lookup so those positions never index into
        // getItems().
        if (headerView != null && position == 0) return 0;
        if (footerView != null && position == (getItemCount() - 1))
            return 2;

        ExhibitionEntity obj = (ExhibitionEntity) getItems().get(headerView != null ? position - 1 : position);
        // cover style "10" is shown as a booking item
        switch (obj.coverStyle){
            case "10":
                return 4;
            default:
                return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public interface ExhibitionCheckListener {
        void onCheckChanged();
    }

    public class MyVHExhibitionNormal extends VHExhibitionNormal {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;

        public MyVHExhibitionNormal(View view, Context context) {
            super(view, context);
            btnCheck.setOnClickListener(view1 -> {
                // The button toggles first and its new state is copied to the entity, so both
                // agree before the listener runs; onCheckChanged carries no argument, so listeners
                // must read isChecked from the items.
                btnCheck.setSelected(!btnCheck.isSelected());
                ((ExhibitionEntity) data).isChecked = btnCheck.isSelected();
                if (checkListener != null) {
                    checkListener.onCheckChanged();
                }
            });
        }

        @Override
        protected int getPlaceholderRes() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bindData() {
            super.bindData();

            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // Restoring selection from the entity on each bind keeps a recycled holder from
            // showing a previous row's check.
            btnCheck.setSelected(((ExhibitionEntity) data).isChecked);
        }
    }

    public class MyVHExhibitionBooking extends VHExhibitionBooking {
        @BindView(R.id.btn_check)
        ImageButton btnCheck;

        public MyVHExhibitionBooking(View view, Context context) {
            super(view, context);
            btnCheck.setOnClickListener(view1 -> {
                // Same toggle as the normal row: the entity follows the button, then the shared
                // listener is told.
                btnCheck.setSelected(!btnCheck.isSelected());
                ((ExhibitionEntity) data).isChecked = btnCheck.isSelected();
                if (checkListener != null) {
                    checkListener.onCheckChanged();
                }
            });
        }

        @Override
        protected int getPlaceholderRes() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bindData() {
            super.bindData();
            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(((ExhibitionEntity) data).isChecked);
        }
    }
}
