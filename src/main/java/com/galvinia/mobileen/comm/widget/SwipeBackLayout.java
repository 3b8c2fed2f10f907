/*
 * Implements swipe-to-go-back with ViewDragHelper. Touch events are routed to the helper only
 * while dragEnable is true. A drag that starts at the left edge captures the first child, which is
 * kept between 0 and the layout width horizontally and pinned vertically. On release the child
 * settles open or closed, and computeScroll drives that animation frame by frame. When it comes to
 * rest fully off-screen, the hosting Activity finishes.
 */
package com.galvinia.mobileen.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑返回：从左边缘向右拖动页面内容（第一个子视图），松手时拖过三分之一宽度或快速右滑则内容滑出并
 * 结束所在的 Activity，否则弹回。setDragEnable(false) 关闭侧滑，默认开启。
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private boolean dragEnable = true;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // Only left-edge touches start a drag; see onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnable) {
            // When disabled, plain FrameLayout handling lets children receive touches normally.
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances settleCapturedViewAt's animation by one step. Reposting
        // repeats this until the animation reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * captureChildView in onEdgeDragStarted does not consult this method, so edge drags still
         * work while direct captures are refused.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 只从左边缘开始拖动
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // dragEnable is checked again because edge tracking stays on after disabling.
            if (dragEnable && getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal moves as drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With width 1080, left -40 becomes 0 and left 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With width 1080 the threshold is 360 px (integer division). Released at 400 it
            // closes; at 300 with a slow or leftward fling it springs back.
            boolean close = xvel > dragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Runs once settling stops. Only content pushed fully off to the right finishes the
            // Activity, so a spring-back does not.
            if (state == ViewDragHelper.STATE_IDLE && getChildCount() > 0
                    && getChildAt(0).getLeft() >= getWidth() && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                activity.finish();
                // No exit animation is needed, since the content has already slid away.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
