/*
 * Splits a fixed gap between grid cells across neighbouring cells so that all spanCount columns
 * get the same horizontal inset in total. includeEdge also adds the gap along the outer edges, and
 * top and bottom insets separate the rows.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is derived from the position alone, so every item is assumed to take exactly
        // one span.
        int column = position % spanCount;

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30: each
            // cell loses 40, and adjacent gaps are 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0: each
            // cell loses 20, and adjacent gaps are 20 + 10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid starts flush with its top edge.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
