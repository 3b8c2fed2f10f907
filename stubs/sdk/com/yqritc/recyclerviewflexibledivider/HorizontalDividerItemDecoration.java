/*
 * Stand-in for yqritc's RecyclerView-FlexibleDivider: horizontal dividers, a band of the given
 * thickness below each item (between rows), optionally inset from the item's left and right edges.
 * See FlexibleDividerDecoration.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int leftMargin;
    private final int rightMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    @Override
    boolean isLastInLine(int position, int itemCount, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getOrientation() == RecyclerView.VERTICAL
                    ? inLastSpanGroup(grid, position, itemCount)
                    : inLastSpan(grid, position);
        }
        return position == itemCount - 1;
    }

    @Override
    void setOffset(Rect outRect, int size) {
        outRect.bottom = size;
    }

    @Override
    void dividerBounds(View child, Rect out) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
        // The band runs only across this item's own width, less the insets; yqritc's library
        // instead runs a horizontal divider across the whole RecyclerView, from its left padding
        // to its right padding.
        int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX()) + leftMargin;
        int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX()) - rightMargin;
        out.set(left, top, right, top + size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Insets the divider from the item's left and right edges by two dimension resources.
         */
        public Builder marginResId(int leftMarginResId, int rightMarginResId) {
            leftMargin = context.getResources().getDimensionPixelSize(leftMarginResId);
            rightMargin = context.getResources().getDimensionPixelSize(rightMarginResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
