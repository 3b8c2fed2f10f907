/*
 * Shows a small spinning disc that fades in on show, disappears on hide and passes clicks to a
 * delegate. One infinite linear animator turns angle from 0 to 360 degrees every four seconds, and
 * onDraw places a highlight arc at that angle. The animator is created once, and show starts it
 * only if it has not started. hide and detaching from the window cancel it.
 */
package com.galvinia.mobileen.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 主页上悬浮的音频播放标识：音频播放时显示一个转动的唱片，点击后交给代理打开音频详情。
 */
public class ViewAudioProgress extends View implements View.OnClickListener {

    public interface ProgressClickListener {
        void onProgressClick(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ProgressClickListener delegate;
    private ValueAnimator rotation;
    private float angle;

    public ViewAudioProgress(Context context) {
        super(context);
        init();
    }

    public ViewAudioProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAudioProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 没有音频播放时不显示，由 show() 显示
        setVisibility(View.GONE);
        setClickable(true);
        setOnClickListener(this);
        // The same animator is reused across show and hide cycles. After a cancel, the next start
        // begins again at 0 degrees.
        rotation = ValueAnimator.ofFloat(0f, 360f);
        rotation.setDuration(4000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setDelegate(ProgressClickListener delegate) {
        this.delegate = delegate;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Starting at alpha 0 makes every show fade in over 300 ms, even when the view was already
        // visible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
        if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    public void hide() {
        // Stops a fade still in progress before the view is hidden.
        animate().cancel();
        rotation.cancel();
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onProgressClick(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fills the shorter side and is centred on the whole view, without regard to
        // padding.
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }

        // 唱片：深色圆盘、一道随角度转动的高光弧和中心圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.12f);
        paint.setColor(0xFF888888);
        // The highlight ring sits 35% of the radius in from the rim with a stroke 12% of the
        // radius wide. A 20 px radius gives a 13 px ring and a 2.4 px stroke.
        float inset = radius * 0.35f;
        arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // Draws a quarter-circle arc starting at angle, measured clockwise from three o'clock, so
        // it goes once round the disc per four-second cycle.
        canvas.drawArc(arcRect, angle, 90f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.15f, paint);
    }
}
