/*
 * Lists favorited bids in a RecyclerView with an optional header and footer and a check mode for
 * selecting rows. getItemViewType maps a position to 0 for the header, 2 for the footer, or 3, 4
 * or 5 from the bid's type string; createHolder inflates the matching favorite layout; bindItem
 * skips header and footer and binds the entity. Each item holder adds a check button that is shown
 * only in check mode and mirrors the entity's isChecked flag; a click flips that flag and notifies
 * the registered OnCheckChangedListener.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.bid.VHBid;
import com.galvinia.mobileen.ui.adapter.bid.VHBidPro;
import com.galvinia.mobileen.ui.adapter.bid.VHBided;

import java.util.List;

public class FavoriteAdapterBid extends HeaderFooterAdapter<BidEntity> {
    /**
     * Read by each holder's bindData; changed only by setCheckMode, which rebinds the rows.
     */
    private boolean checkMode;
    /**
     * May stay null; the click handlers test it before calling.
     */
    private OnCheckChangedListener checkListener;

    public interface OnCheckChangedListener {
        /**
         * Called after a row's isChecked flag has been flipped, so the listener reads the new
         * state from the data.
         */
        void onCheckChanged();
    }

    public FavoriteAdapterBid(List dataList, Context context) {
        super(dataList, context);
    }


    @Override
    public ItemViewHolder<BidEntity> createHolder(ViewGroup parent, int viewType) {
        // 0 = header, 2 = footer
        switch (viewType) {
            case 0:
                return new ItemViewHolder(headerView, context);
            case 2:
                return new ItemViewHolder(footerView, context);
            case 3:
                return new MyVHBid(inflater.inflate(R.layout.item_bid_favorite, null), context);
            case 4:
                return new MyVHBided(inflater.inflate(R.layout.item_bided_favorite, null), context);
            case 5:
                return new MyVHBidPro(inflater.inflate(R.layout.item_bid_pro_favorite, null), context);
            default:
                // Not reached for item rows, because getItemViewType returns only 0, 2, 3, 4 or 5.
                return null;
        }
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // Returns null; holders are built in createHolder, which onCreateViewHolder calls
        // directly.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        // Header and footer have no bid entity, so binding stops before the list is read.
        if (getItemViewType(position) == 0) {
            return;
        }
        if (getItemViewType(position) == 2) {
            return;
        }
        // With a header, adapter positions are one ahead of list indexes; position 1 reads
        // getItems().get(0).
        holder.data = getItems().get(headerView == null ? position : position - 1);
        holder.bindData();
    }

    public void setCheckListener(OnCheckChangedListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        // Rebinds the visible rows so check buttons appear or vanish together; isChecked flags are
        // left as they are, so earlier selections survive a mode switch.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) return 0;
        if (footerView != null && position == getItemCount() - 1) return 2;
        BidEntity bid = getItems().get(headerView == null ? position : position - 1);
        // bid type "1", "2", "3" maps to view type 3, 4, 5; unknown types fall back to 3
        if ("1".equals(bid.type)) {
            return 3;
        } else if ("2".equals(bid.type)) {
            return 4;
        } else if ("3".equals(bid.type)) {
            return 5;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class MyVHBid extends VHBid {
        @BindView(R.id.btn_check)
        ImageButton btnCheck;

        public MyVHBid(View itemView, Context context) {
            super(itemView, context);
            // Set once per holder, but the handler reads data at click time, so it acts on
            // whichever bid was last bound. The button is toggled first and its new state copied
            // into the entity, so a later rebind restores it.
            btnCheck.setOnClickListener(v -> {
                btnCheck.setSelected(!btnCheck.isSelected());
                data.isChecked = btnCheck.isSelected();
                if (checkListener != null) {
                    checkListener.onCheckChanged();
                }

            });

        }

        @Override
        protected int getPlaceholderRes() {
            // Overrides the placeholder resource the parent bid card asks for.
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bindData() {
            super.bindData();
            // Visibility follows the adapter-wide checkMode and selection follows the entity,
            // because a recycled button still holds the previous row's state.
            btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(data.isChecked);

        }
    }

    public class MyVHBided extends VHBided {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;
        public MyVHBided(View itemView, Context context) {
            super(itemView, context);
            // Same toggle-then-store order as MyVHBid, so the entity flag always matches the
            // button when the listener runs.
            btnCheck.setOnClickListener(v -> {
                btnCheck.setSelected(!btnCheck.isSelected());
                data.isChecked = btnCheck.isSelected();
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
            // Reset on every bind for the same recycling reason as in MyVHBid.
            btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(data.isChecked);

        }
    }

    public class MyVHBidPro extends VHBidPro{

        @BindView(R.id.btn_check)
        ImageButton btnCheck;
        public MyVHBidPro(View itemView, Context context) {
            super(itemView, context);
            // Flips the button, writes the new state to data.isChecked, then notifies the listener
            // if one is set.
            btnCheck.setOnClickListener(v -> {
                btnCheck.setSelected(!btnCheck.isSelected());
                data.isChecked = btnCheck.isSelected();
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
            // Each bind shows or hides the button from checkMode and restores the selection from
            // the entity.
            btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(data.isChecked);

        }
    }

    /**
     * Returns the mode last set by setCheckMode; false until then.
     */
    public boolean isCheckMode() {
        return checkMode;
    }
}
