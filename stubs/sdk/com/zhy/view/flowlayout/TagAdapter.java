/*
 * Stand-in for hongyangAndroid's FlowLayout library (com.zhy:flowlayout-lib): the adapter that
 * makes one view per item for a TagFlowLayout. The list is held by reference; after changing it,
 * call notifyDataChanged() to rebuild the tags.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    /** the layout showing this adapter, if any */
    TagFlowLayout host;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * The items changed: the layout showing this adapter rebuilds all its tags.
     */
    public void notifyDataChanged() {
        if (host != null) {
            host.rebuildTags();
        }
    }
}
