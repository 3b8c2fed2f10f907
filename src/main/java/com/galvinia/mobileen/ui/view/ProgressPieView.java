/*
 * Draws a filled circle, then a slice over it whose sweep is the progress share of 100, starting
 * at twelve o'clock and running clockwise. The setters only change a paint colour or the clamped
 * progress and then invalidate. onDraw derives the circle from the current padded size on every
 * frame.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状进度：整圆为背景色，从12点方向顺时针画出进度（0-100）所占的扇形。
 */
public class ProgressPieView extends View {

    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieRect = new RectF();
    private int progress;

    public ProgressPieView(Context context) {
        super(context);
        init();
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFFEEEEEE);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(0xFF999999);
    }

    /**
     * 设置饼的底色（不是整个视图的矩形背景）。
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps into 0..100, so -5 draws no slice and 150 draws the full circle.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the largest circle that fits the padded area, centred along the longer side. A 100
        // by 60 area gives diameter 60 with 20 px on each side.
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        pieRect.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(pieRect, backgroundPaint);
        // -90 degrees is twelve o'clock, and progress 25 sweeps 90 degrees. useCenter closes the
        // slice to the centre.
        canvas.drawArc(pieRect, -90f, 360f * progress / MAX, true, progressPaint);
    }
}
