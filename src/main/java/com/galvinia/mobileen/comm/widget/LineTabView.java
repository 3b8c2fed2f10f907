/*
 * Lays tabs out as equal-weight TextViews and marks one as selected. setTabs rebuilds the
 * children, and select recolors every child. dispatchDraw then paints the underline below the
 * child at selectedIndex, so selectedIndex is the only selection state.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvinia.mobileen.R;

/**
 * 等宽的一排文字标签，选中的标签高亮并在下方画一条横线。点击标签时选中它并回调 TabChangeListener。
 * 初始选中第 0 个。
 */
public class LineTabView extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private final int selectedColor;
    private final int normalColor;
    private int selectedIndex;
    private TabChangeListener tabChangeListener;

    public LineTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Two dp rounded to pixels; at density 3 this is 6.5, which truncates to 6 px.
        lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        selectedColor = ContextCompat.getColor(context, R.color.orangeColor);
        normalColor = ContextCompat.getColor(context, R.color.darkGreyColor);
        linePaint.setColor(selectedColor);
    }

    public void setTabs(String[] tabs) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            // A final copy is needed so each click lambda keeps its own position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // Only a click reports to the listener; select alone never does.
            tab.setOnClickListener(v -> {
                select(index);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The old selection is kept if it still exists; for example, index 3 with two new tabs
        // falls back to 0.
        select(selectedIndex < tabs.length ? selectedIndex : 0);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((TextView) child).setTextColor(i == index ? selectedColor : normalColor);
        }
        invalidate();
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs yet, there is no child at selectedIndex 0, so no line is drawn.
        if (selectedIndex < getChildCount()) {
            View tab = getChildAt(selectedIndex);
            // The line spans the selected tab's left-to-right bounds along the bottom lineHeight
            // pixels of this view.
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }

    public interface TabChangeListener {
        void onTabChanged(int index);
    }
}
