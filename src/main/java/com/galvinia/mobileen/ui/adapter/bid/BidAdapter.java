/*
 * Feeds a RecyclerView a list of BidEntity rows with an optional header view and an optional
 * footer view. getItemViewType maps each position to a code: 1 for the header, 2 for the footer,
 * and 3, 4 or 5 for a row, chosen by the entity's type string. onCreateViewHolder passes that code
 * to createHolder, which wraps the header or footer view or inflates the matching row layout.
 * onBindViewHolder routes to bindItem, which skips past the header slot before loading the entity
 * into the holder.
 */
package com.galvinia.mobileen.ui.adapter.bid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class BidAdapter extends HeaderFooterAdapter<BidEntity> {


  public BidAdapter(List mData, Context context) {
    super(mData, context);
  }

  @Override
  public int getItemCount() {
    int count = 0;
    if (headerView != null) {
      count += 1;
    }
    if (footerView != null) {
      count += 1;
    }
    if (ListUtils.isNotEmpty(getItems())) {
      count += getItems().size();
    }
    return count;
  }

  @Override
  protected ItemViewHolder createItemHolder() {
    return null;
  }

  @Override
  public ItemViewHolder<BidEntity> createHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        return new ItemViewHolder<>(headerView, context);
      case 2:
        return new ItemViewHolder<>(footerView, context);
      case 3:
        return new VHBid(inflater.inflate(R.layout.item_bid, null), context);
      case 4:
        return new VHBided(inflater.inflate(R.layout.item_bided, null), context);
      case 5:
        return new VHBidPro(inflater.inflate(R.layout.item_bid_pro, null), context);
    }
    return null;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ItemViewHolder) holder, position);
  }

  @Override
  public void bindItem(ItemViewHolder<BidEntity> holder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 1:
        break;
      case 2:
        break;
      default:
        // Header and footer holders get no data. For rows, the header slot is subtracted, so with
        // a header position 1 reads item 0.
        position = headerView != null ? position - 1 : position;
        holder.data = getItems().get(position);
        holder.bindData();
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Example with a header, a footer and two bids: the count is 4, position 0 gives 1, position 3
    // gives 2, and positions 1 and 2 read bids 0 and 1.
    if (this.headerView != null && position == 0) {
      return 1;
    }
    if (footerView != null && position == getItemCount() - 1) {
      return 2;
    }
    BidEntity bidEntity = (BidEntity) getItems().get(headerView != null ? position - 1 : position);
    if ("1".equals(bidEntity.type)) {
      return 3;
    }

    if ("2".equals(bidEntity.type)) {
      return 4;
    }

    if ("3".equals(bidEntity.type)) {
      return 5;
    }
    // A type of "1", any unlisted type, or a null type all end up as code 3 and the item_bid
    // layout.
    return 3;
  }
}
