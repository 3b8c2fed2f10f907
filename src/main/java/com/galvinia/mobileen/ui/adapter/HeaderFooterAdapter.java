/*
 * Adapts a list of items for a RecyclerView, with an optional header view before the rows and an
 * optional footer view after them. getItemCount and getItemViewType together decide each
 * position's role. onCreateViewHolder gives the header and footer their fixed views and asks the
 * subclass for row holders. onBindViewHolder puts the matching list entry into a row holder's data
 * field before calling its bindData. The list-changing methods edit the shared items list and then
 * refresh the whole list.
 */
package com.galvinia.mobileen.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter implements ListDataSource<T> {
    protected Context context;
    private List<T> items;
    protected LayoutInflater inflater;
    protected View headerView;
    protected View footerView;

    final static int TYPE_HEADER = 0;
    final static int TYPE_ITEM = 1;
    final static int TYPE_FOOTER = 2;

    public HeaderFooterAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        size += headerView != null ? 1 : 0;
        // The footer counts only when something else is shown. Three items with header and footer
        // give 3+1+1 = 5; an empty list with a header gives 2; an empty list with no header gives
        // 0, so the footer never shows alone.
        size += footerView != null && size > 0 ? 1 : 0;
        return size;
    }

    /**
     * Gets no parent, so the subclass must supply its own inflated row view.
     */
    protected abstract ItemViewHolder createItemHolder();

    public ItemViewHolder<T> createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new ItemViewHolder<T>(headerView, context);
            case TYPE_ITEM:
                return createItemHolder();
            case TYPE_FOOTER:
                return new ItemViewHolder<T>(footerView, context);

        }
        // Any other view type yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder<T>) holder, position);
    }

    public void bindItem(ItemViewHolder<T> holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // With a header, position 1 maps to item 0. Header and footer positions skip binding
            // and get no data.
            holder.data = this.items.get(headerView != null ? position - 1 : position);
            holder.bindData();
        }
    }

    public void removeItem(int pos) {
        this.items.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void replaceAll(List<T> items) {
        if (items == null) {
            this.items.clear();
        } else this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> items) {
        if (items == null) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void removeAll(List<T> all) {
        this.items.removeAll(all);
        notifyDataSetChanged();
    }

    public void addItem(T item, int pos) {
        this.items.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header whenever one is set. The footer test reuses getItemCount, so the
     * footer type appears only when the footer is counted there. Every other position is a row.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Headers and rows inflated without their list come with the list's default wrap_content
     * width: in a list that does not scroll sideways they fill its width.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Needs the holder's view to sit directly in a RecyclerView that has a layout manager, or
        // the cast or the call fails.
        if (!((RecyclerView) holder.itemView.getParent()).getLayoutManager().canScrollHorizontally() && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * No change is announced here. The count and the view types read this field on each call, so
     * the list sees the new header on its next query.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }
}
