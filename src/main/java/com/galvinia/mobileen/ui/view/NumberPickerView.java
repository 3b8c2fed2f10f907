/*
 * Draws a vertical wheel of strings with five rows visible, centring the row nearest the scroll
 * offset as the current value. scrollOffset is the only position state: drags change it directly,
 * and the Scroller animates it for flings and snaps through computeScroll. Drawing and the
 * current-value lookup both read it. The row height is the laid-out content height divided by
 * five, so onSizeChanged rescales the offset to keep the same row. The offset stays between 0 and
 * maxOffset, where the last value is centred.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮选择器：竖直排列显示值，中间一行为当前值。上下拖动或甩动后停在最近的一行。
 */
public class NumberPickerView extends View {

    /**
     * itemHeight divides by this count. The draw loop's margin of SHOWN_COUNT / 2 + 1 rows (3
     * here) covers rows that are partly scrolled into view.
     */
    private static final int SHOWN_COUNT = 5;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFAAAAAA;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first handled event of a gesture and recycled on up or cancel, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;

    private String[] displayedValues = new String[0];
    /**
     * 滚动偏移（像素），为 0 时第一项居中；当前值的下标为 scrollOffset / itemHeight 四舍五入。
     */
    private int scrollOffset;
    private float lastY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        dividerPaint.setColor(0xFFDDDDDD);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * 替换显示值。needRefresh 为 true 时回到第一项并重绘。
     */
    public void setDisplayedValues(String[] newDisplayedValues, boolean needRefresh) {
        // A null array is stored as empty, which the other methods treat as nothing to draw, touch
        // or select.
        displayedValues = newDisplayedValues == null ? new String[0] : newDisplayedValues;
        if (needRefresh) {
            scroller.forceFinished(true);
            scrollOffset = 0;
            requestLayout();
            invalidate();
        } else {
            // Without a refresh the offset is only clamped, so a shorter list selects its last
            // row. Example: offset 320 (row 8) with 40 px rows and a new 4-item list clamps to
            // 120, row 3.
            scrollOffset = Math.min(scrollOffset, maxOffset());
        }
    }

    /**
     * 当前居中一行的显示值；没有显示值时为 null。
     */
    public String getContentByCurrValue() {
        if (displayedValues.length == 0) {
            return null;
        }
        return displayedValues[currentIndex()];
    }

    private int currentIndex() {
        int itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return 0;
        }
        // Rounds to the nearest row: with 40 px rows, offset 59 gives 1.475, row 1, and offset 60
        // gives 1.5, row 2. The clamp keeps the index inside the array.
        int index = Math.round((float) scrollOffset / itemHeight);
        return Math.min(Math.max(0, index), displayedValues.length - 1);
    }

    private int itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height / SHOWN_COUNT;
    }

    private int maxOffset() {
        // The offset that centres the last value. It is zero for a one-item list, and the max with
        // 0 also catches an empty one.
        return Math.max(0, (displayedValues.length - 1) * itemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Each row gets 1.8 times the font's full height, and five rows set the preferred height.
        // The width adds one row height of side space to the widest value.
        int lineHeight = (int) ((fm.bottom - fm.top) * 1.8f);
        int textWidth = 0;
        for (String value : displayedValues) {
            textWidth = Math.max(textWidth, (int) textPaint.measureText(value));
        }
        int width = textWidth + lineHeight + getPaddingLeft() + getPaddingRight();
        int height = lineHeight * SHOWN_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 保持原来选中的一行
        if (oldh > 0) {
            // Finds the row the offset pointed at using the old row height, then places that row
            // at the new height. Offset 80 with 40 px rows is row 2, which becomes 100 with 50 px
            // rows.
            int oldItemHeight = (oldh - getPaddingTop() - getPaddingBottom()) / SHOWN_COUNT;
            int index = oldItemHeight > 0 ? Math.round((float) scrollOffset / oldItemHeight) : 0;
            scrollOffset = index * itemHeight();
        }
        scrollOffset = Math.min(scrollOffset, maxOffset());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (displayedValues.length == 0 || itemHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a scrolling parent from taking over a vertical drag that started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                scrollOffset = Math.min(Math.max(0, scrollOffset + (int) dy), maxOffset());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                // Slow releases snap to the nearest row. Faster ones fling with the velocity
                // negated, because an upward finger has a negative Y velocity but must raise the
                // offset.
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // 甩动终点对齐到最近的一行
                    int itemHeight = itemHeight();
                    // Moves the fling's end point to a whole row: a final Y of 130 with 40 px rows
                    // becomes 120, then is kept in range.
                    int finalY = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                    scroller.setFinalY(Math.min(Math.max(0, finalY), maxOffset()));
                } else {
                    snapToNearest();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    private void snapToNearest() {
        int target = currentIndex() * itemHeight();
        // Animates over 200 ms from the current offset to the nearest row's offset. computeScroll
        // applies each step.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Copies the scroller position into scrollOffset. The invalidate makes the next frame
            // call computeScroll again until the animation ends.
            scrollOffset = Math.min(Math.max(0, scroller.getCurrY()), maxOffset());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        if (itemHeight <= 0 || displayedValues.length == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box is centred on the row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        int current = currentIndex();
        // Only rows near the centre are drawn. With offset 120 and 40 px rows, rows 0 to 6
        // (clamped to the list) are drawn, and row 3 gets the selected colour.
        int first = Math.max(0, scrollOffset / itemHeight - SHOWN_COUNT / 2 - 1);
        int last = Math.min(displayedValues.length - 1, scrollOffset / itemHeight + SHOWN_COUNT / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            textPaint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawText(displayedValues[i], centerX, y + baselineShift, textPaint);
        }

        // 中间一行上下的分隔线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
    }
}
