/*
 * Stand-in for yqritc's RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider, not
 * served by any registry this build can reach). It is the one divider API of the app: the
 * minified com.f.a.* calls and the com.divider.decoration.* / com.widget.divider.* builders all
 * point here. A divider of one colour and thickness is drawn after every item, except after the
 * last item of the line direction and after items the VisibilityProvider hides; hidden dividers
 * take no space.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        /**
         * @param position the adapter position of the item the divider follows
         * @return true to leave out the divider after that item
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final int size;
    private final Paint paint = new Paint();
    private final VisibilityProvider visibilityProvider;
    private final Rect bounds = new Rect();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        size = builder.size;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        visibilityProvider = builder.visibilityProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setOffset(outRect, size);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            dividerBounds(child, bounds);
            canvas.drawRect(bounds, paint);
        }
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION || size <= 0) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (isLastInLine(position, itemCount, parent)) {
            return false;
        }
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * Whether item {@code position} is the last one in the direction its divider separates, so
     * nothing follows it there.
     */
    abstract boolean isLastInLine(int position, int itemCount, RecyclerView parent);

    abstract void setOffset(Rect outRect, int size);

    /**
     * The divider's rectangle next to {@code child}, in the RecyclerView's coordinates.
     */
    abstract void dividerBounds(View child, Rect out);

    /** whether position sits in the last span group (row of a vertical grid, column of a horizontal one) */
    static boolean inLastSpanGroup(GridLayoutManager grid, int position, int itemCount) {
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
    }

    /** whether position fills the last span of its group (right column of a vertical grid) */
    static boolean inLastSpan(GridLayoutManager grid, int position) {
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        return lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position) >= spanCount;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        private int color = Color.LTGRAY;
        private int size = 1;
        private VisibilityProvider visibilityProvider;

        protected Builder(Context context) {
            this.context = context;
        }

        /**
         * @param colorResId a colour resource
         */
        public T colorResId(int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return (T) this;
        }

        /**
         * @param color an ARGB colour value
         */
        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /**
         * @param size thickness in pixels
         */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }
    }
}
