/*
 * Stacks children into horizontal lanes from the top, going back to the top lane when a child
 * would run past the bottom edge, and scrolls each child endlessly at a constant speed from the
 * right edge to just past the left edge. A child is placed and started once, on the first layout
 * after it is added. Removing a child, or detaching the view, cancels its animation and forgets
 * it.
 */
package com.galvinia.mobileen.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹幕容器：子视图按顺序分到若干行，各自从右边缘匀速飘到左边缘外，循环播放。
 */
public class BarrageView extends FrameLayout {

    /**
     * 每秒移动的距离（dp）
     */
    private static final int SPEED_DP = 60;

    /**
     * One animator per child; a child found here is skipped on later layouts, so its running
     * animation is not restarted.
     */
    private final Map<View, ObjectAnimator> animators = new HashMap<>();

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        int laneTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || animators.containsKey(child)) {
                continue;
            }
            // 一行放不下时回到第一行
            if (laneTop + child.getHeight() > height) {
                laneTop = 0;
            }
            // Translations are offsets from the child's laid-out position, so subtracting its top
            // moves it to the lane top.
            child.setTranslationY(laneTop - child.getTop());
            laneTop += child.getHeight();
            startScroll(child, width, i);
        }
    }

    private void startScroll(View child, int width, int index) {
        // From width 1080, left 0, child width 200: from 1080, to -200, distance 1280; at density
        // 3 the speed is 180 px/s, giving about 7111 ms.
        float from = width - child.getLeft();
        float to = -child.getLeft() - child.getWidth();
        float distance = from - to;
        float speed = SPEED_DP * getResources().getDisplayMetrics().density;
        child.setTranslationX(from);
        ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationX", from, to);
        animator.setDuration((long) (distance / speed * 1000));
        // 依次错开出发，避免同一时刻挤在一起
        animator.setStartDelay(index * 800L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animators.put(child, animator);
        animator.start();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        ObjectAnimator animator = animators.remove(child);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before clearing stops every animator from driving a child that is no longer
        // on screen.
        for (ObjectAnimator animator : animators.values()) {
            animator.cancel();
        }
        animators.clear();
        super.onDetachedFromWindow();
    }
}
