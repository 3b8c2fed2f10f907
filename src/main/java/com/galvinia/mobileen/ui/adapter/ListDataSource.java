/*
 * Read and bulk-change operations over a list held by an adapter.
 */
package com.galvinia.mobileen.ui.adapter;

import java.util.List;

public interface ListDataSource<T> {
    List<T> getItems();

    void replaceAll(List<T> items);

    void addAll(List<T> items);

    void clear();
}
