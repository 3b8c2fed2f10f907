/*
 * Keeps both thumb positions as float values in selectedMin and selectedMax. Drawing maps values
 * to pixels with valueToX. Touch maps pixels back with xToValue, snaps the value, enforces the gap
 * against the other thumb, then redraws and notifies. box converts a stored value to the
 * configured Number type on every read. Range and start setters take effect visually only through
 * apply or a later touch.
 */
package com.galvinia.mobileen.comm.widget.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Two-thumb range seekbar between minValue and maxValue. The setters only store their values;
 * apply() places the thumbs at minStartValue and maxStartValue. Selected values are snapped to
 * steps (e.g. min 1, steps 1: 1, 2, 3 ...), kept at least gap apart, and returned boxed in the
 * type set by setDataType. The listener hears every change, the one made by apply included.
 */
public class CrystalRangeSeekbar extends View {
    /**
     * dataType selects the cast in box; any other value is treated as integer.
     */
    public static final int DATA_TYPE_LONG = 0;
    public static final int DATA_TYPE_DOUBLE = 1;
    public static final int DATA_TYPE_INTEGER = 2;
    public static final int DATA_TYPE_FLOAT = 3;
    public static final int DATA_TYPE_SHORT = 4;
    public static final int DATA_TYPE_BYTE = 5;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius and bar height are 10 dp and 4 dp converted to pixels.
     */
    private final float thumbRadius;
    private final float barHeight;

    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float maxStartValue = 100;
    /**
     * steps of 0 or less turns snapping off.
     */
    private float steps = 0;
    /**
     * Minimum distance between thumbs in value units, enforced only in moveThumb; apply does not
     * apply it.
     */
    private float gap = 0;
    private int dataType = DATA_TYPE_INTEGER;

    /**
     * These are values in the minValue to maxValue range, not pixel positions.
     */
    private float selectedMin = 0;
    private float selectedMax = 100;
    // 0: none, 1: lower thumb, 2: upper thumb
    private int pressedThumb;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        barPaint.setColor(ContextCompat.getColor(context, R.color.lightGreyColor));
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.orangeColor));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.orangeColor));
    }

    /**
     * Like the other setters, this only stores the value and returns this for chaining; nothing
     * changes on screen until apply.
     */
    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    /**
     * Places the thumbs at the start values, within [minValue, maxValue].
     */
    public void apply() {
        // The upper start is clamped to at least selectedMin. For example, range 0..100 with
        // starts 30 and 20 gives 30 and 30.
        selectedMin = snap(clamp(minStartValue, minValue, maxValue));
        selectedMax = snap(clamp(maxStartValue, selectedMin, maxValue));
        invalidate();
        notifyChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.onRangeSeekbarChangeListener = listener;
        // A new listener is told the current values at once.
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return box(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return box(selectedMax);
    }

    /**
     * Long, short and byte truncate while integer rounds, so 2.7 reads as 2L but Integer 3. A byte
     * cast wraps past 127, so 200 reads as -56.
     */
    private Number box(float value) {
        switch (dataType) {
            case DATA_TYPE_LONG:
                return (long) value;
            case DATA_TYPE_DOUBLE:
                return (double) value;
            case DATA_TYPE_FLOAT:
                return value;
            case DATA_TYPE_SHORT:
                return (short) value;
            case DATA_TYPE_BYTE:
                return (byte) value;
            case DATA_TYPE_INTEGER:
            default:
                // Math.round(float) yields an int, so the result is an Integer.
                return Math.round(value);
        }
    }

    private void notifyChanged() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float snap(float value) {
        if (steps <= 0) {
            return value;
        }
        // The grid is anchored at minValue. With min 1 and steps 2, the value 4.2 gives 3.2/2 =
        // 1.6, which rounds to 2, and 1 + 4 = 5.
        float snapped = minValue + Math.round((value - minValue) / steps) * steps;
        // Rounding can pass maxValue when the range is not a multiple of steps. With 0..10 and
        // steps 4, the value 10 rounds to 12, which is clamped back to 10.
        return clamp(snapped, minValue, maxValue);
    }

    /**
     * The bar is inset by the thumb radius so that end thumbs are drawn inside the view.
     */
    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float range = maxValue - minValue;
        // A zero range maps every value to the left end instead of dividing by zero.
        float ratio = range == 0 ? 0 : (value - minValue) / range;
        return barLeft() + ratio * (barRight() - barLeft());
    }

    private float xToValue(float x) {
        float width = barRight() - barLeft();
        // Touches past either end map to minValue or maxValue. A zero or negative width, as before
        // layout, gives minValue.
        float ratio = width <= 0 ? 0 : clamp((x - barLeft()) / width, 0, 1);
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus vertical padding; width is whatever the parent
        // allows.
        int desiredHeight = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - barHeight / 2;
        float bottom = centerY + barHeight / 2;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawRect(barLeft(), top, barRight(), bottom, barPaint);
        // Drawing order matters: gray bar first, then the highlight between thumbs, then the
        // thumbs on top.
        canvas.drawRect(minX, top, maxX, bottom, highlightPaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float minX = valueToX(selectedMin);
                float maxX = valueToX(selectedMax);
                // The nearer thumb is taken; when both sit together, a touch right of them takes
                // the upper one.
                pressedThumb = Math.abs(x - minX) < Math.abs(x - maxX) || (minX == maxX && x < minX) ? 1 : 2;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps straight to the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // pressedThumb 0 means no drag is in progress.
                if (pressedThumb != 0) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the thumb and lets the parent intercept touches again.
                pressedThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Other actions, such as extra pointers, get default View handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = snap(xToValue(x));
        if (pressedThumb == 1) {
            // The lower thumb stays at least gap below the upper one; for example, max 50 with gap
            // 10 caps it at 40.
            value = Math.min(value, selectedMax - gap);
            value = Math.max(value, minValue);
            // An unchanged value returns early, so the listener hears only real changes.
            if (value == selectedMin) {
                return;
            }
            selectedMin = value;
        } else {
            // The upper thumb mirrors this: it stays at least gap above selectedMin and no higher
            // than maxValue.
            value = Math.max(value, selectedMin + gap);
            value = Math.min(value, maxValue);
            if (value == selectedMax) {
                return;
            }
            selectedMax = value;
        }
        invalidate();
        notifyChanged();
    }
}
