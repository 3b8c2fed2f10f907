/*
 * Extends the platform GridLayout with adapter-built cells. setAdapter creates one child per data
 * item, using itemWidth or wrap-content. The first nonzero size posts populate once, which fills
 * in a per-column width when none was set. setItemWidth resizes every existing child. Click
 * positions come from the child's current index.
 */
package com.galvinia.mobileen.comm.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 网格布局：由 GridAdapter 按顺序生成格子视图，按列数（android:columnCount / setColumnCount）逐行排列。
 * 格子宽度为 setItemWidth 给定的值；未给定时，网格第一次得到宽度后在 populate() 里按列数均分。
 * 点击格子时以它在网格中的位置回调 OnItemClickListener。
 */
public class GridLayout extends android.widget.GridLayout {
    private OnItemClickListener itemClickListener;
    /**
     * Zero means no width was given, so populate may compute one.
     */
    private int itemWidth;
    /**
     * Guards populate to run once per instance, even across later resizes.
     */
    private boolean populated;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 第一次得到宽度时调用一次 populate，放到布局结束之后执行
        if (!populated && w > 0) {
            populated = true;
            // Posting runs populate after this layout pass, so its layout param changes start a
            // new layout instead of landing mid-pass.
            post(this::populate);
        }
    }

    /**
     * 网格第一次得到宽度后调用一次：没有指定格子宽度时，每格取一列的宽度，
     * 例如宽 720 px、4 列时每格 180 px。
     */
    protected void populate() {
        // An explicit width is kept. The column count must be positive, so an unset count skips
        // this.
        if (itemWidth == 0 && getColumnCount() > 0) {
            // Integer division drops the remainder: 725 px over 4 columns gives 181.
            setItemWidth((getWidth() - getPaddingLeft() - getPaddingRight()) / getColumnCount());
        }
    }

    /**
     * 换上新的适配器：清空现有格子，再按适配器的数据逐个生成
     */
    public void setAdapter(GridAdapter<?> adapter) {
        removeAllViews();
        // Null data leaves the grid empty; the adapter itself must not be null.
        if (adapter.data == null) {
            return;
        }
        for (int i = 0, size = adapter.data.size(); i < size; i++) {
            View itemView = adapter.getView(i);
            LayoutParams params = new LayoutParams();
            // Until a width is known, cells wrap their content; setItemWidth later resizes them.
            params.width = itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The index is read at click time, so after removeItemView(1) the former third
                    // cell reports 1.
                    itemClickListener.onItemClick(indexOfChild(v));
                }
            });
            addView(itemView, params);
        }
    }

    /**
     * 移除第 position 个格子，后面的格子前移
     */
    public void removeItemView(int position) {
        // Only the view goes; the adapter's data list is left as it was.
        removeViewAt(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置每个格子的宽度（px），已有的格子同时更新
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Each child's own params are reused, so only the width changes.
            params.width = itemWidth;
            child.setLayoutParams(params);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 为每个数据项生成一个格子视图
     */
    public abstract static class GridAdapter<T> {
        protected List<T> data;
        protected Context context;

        public GridAdapter(List<T> data, Context context) {
            this.data = data;
            this.context = context;
        }

        public abstract View getView(int position);
    }
}
