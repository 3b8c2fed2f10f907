/*
 * Shows exhibitions with an optional header view before them and an optional footer view after
 * them. When a header is present, every item sits one position later, so getItemViewType and
 * bindItem subtract 1 before reading getItems(). Each item's coverStyle picks its holder: "10"
 * gives the booking layout (type 4), and anything else gives the normal layout (type 3).
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class ExhibitionListAdapter extends HeaderFooterAdapter {

    public ExhibitionListAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        // Example: a header, three items and a footer give 5 rows, with the footer at position 4.
        return count + (ListUtils.isNotEmpty(getItems()) ? getItems().size() : 0);
    }


    /**
     * 1: 头部，2: 尾部，3: 普通展会，4: 预约展会
     */
    @Override
    public ItemViewHolder<ExhibitionEntity> createHolder(ViewGroup parent, int type) {
        // Types 1 and 2 reuse the adapter's existing header and footer views instead of inflating;
        // getItemViewType only returns 1 to 4.
        switch (type) {
            case 1:
                return new ItemViewHolder<>(headerView, context);
            case 2:
                return new ItemViewHolder<>(footerView, context);
            case 3:
                return new VHExhibitionNormal(inflater.inflate(R.layout.item_exhibition_normal, null), context);
            case 4:
                return new VHExhibitionBooking(inflater.inflate(R.layout.item_exhibition_booking, null), context);
        }
        return null;
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        // Header and footer rows carry no item, so nothing is bound.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (getItemViewType(position) == 2) {
            return;
        }
        holder.data = getItems().get(headerView != null ? position - 1 : position);
        holder.bindData();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 1;
        }
        // The footer check comes before the item lookup, so the last position never indexes past
        // the item list.
        if (footerView != null && position == getItemCount() - 1) {
            return 2;
        }
        switch (((ExhibitionEntity) getItems().get(headerView != null ? position - 1 : position)).coverStyle) {
            case "10":
                return 4;
            case "11":
                return 3;
            default:
                return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }
}
