/*
 * Stand-in for yqritc's RecyclerView-FlexibleDivider: vertical dividers, a band of the given
 * thickness to the right of each item (between columns). See FlexibleDividerDecoration.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    boolean isLastInLine(int position, int itemCount, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getOrientation() == RecyclerView.VERTICAL
                    ? inLastSpan(grid, position)
                    : inLastSpanGroup(grid, position, itemCount);
        }
        return position == itemCount - 1;
    }

    @Override
    void setOffset(Rect outRect, int size) {
        outRect.right = size;
    }

    @Override
    void dividerBounds(View child, Rect out) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
        // The band runs only down this item's own height; yqritc's library instead runs a vertical
        // divider down the whole RecyclerView, from its top padding to its bottom padding.
        int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
        int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
        out.set(left, top, left + size, bottom);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
