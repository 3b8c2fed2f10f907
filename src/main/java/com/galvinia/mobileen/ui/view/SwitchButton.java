/*
 * Draws a rounded track whose colour blends from off to on with the thumb position, plus a white
 * circular thumb. A click, or setChecked on a laid-out attached view, goes through toggle. toggle
 * flips checked at once and animates thumbFraction from where it stands to the new end over 200
 * ms. It calls the listener only if that animation ends without being cancelled. Before the view
 * is attached with a width, setChecked jumps to the end state and calls no listener.
 */
package com.galvinia.mobileen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角轨道加一个圆形滑块。点击切换状态，滑块滑到另一端后通知监听器。
 * setChecked 在界面显示后同样以动画切换并通知；显示之前只设定初始状态，不通知。
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_CHECKED = 0xFF51D367;
    private static final int COLOR_UNCHECKED = 0xFFDDDDDD;
    private static final int COLOR_THUMB = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    /**
     * Flips as soon as a toggle starts, so during the animation it already holds the target state
     * while thumbFraction lags behind.
     */
    private boolean checked;
    /**
     * 滑块位置，0 在左端（关），1 在右端（开）
     */
    private float thumbFraction;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        // toggle always moves to the opposite state, which equals the requested one because the
        // early return ruled out a match.
        if (isAttachedToWindow() && getWidth() > 0) {
            toggle();
        } else {
            this.checked = checked;
            thumbFraction = checked ? 1f : 0f;
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    private void toggle() {
        if (animator != null) {
            // Cancelling leaves thumbFraction where it stopped, so the new animation starts there
            // and a quick second click reverses smoothly.
            animator.cancel();
        }
        checked = !checked;
        animator = ValueAnimator.ofFloat(thumbFraction, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            thumbFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animation has its own flag. ValueAnimator calls onAnimationEnd after
            // onAnimationCancel too, and only an animation that reaches its end should notify.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (listener != null) {
                    // Reports checked at the time the animation ends, which is the state this
                    // toggle set, since any later toggle cancels this animation first.
                    listener.onCheckedChanged(SwitchButton.this, checked);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;

        // 轨道颜色随滑块位置在关、开两色之间过渡
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_UNCHECKED, COLOR_CHECKED, thumbFraction));
        trackRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // Leaves a gap between thumb and track edge of 6% of the height, at least 1 px.
        float inset = Math.max(1f, height * 0.06f);
        float thumbRadius = radius - inset;
        // The thumb centre runs from one radius in from the left edge to one radius in from the
        // right. Width 100 and height 60 put it 30 px in when off and 70 px in when on.
        float cx = left + radius + (width - 2 * radius) * thumbFraction;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Interpolates each channel linearly, truncating toward zero. Fraction 0.5 puts every
        // channel halfway between the off and on colours.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
