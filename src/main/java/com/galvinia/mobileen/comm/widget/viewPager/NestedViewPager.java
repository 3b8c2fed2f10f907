/*
 * Decides, on every touch event before the normal dispatch, whether the parent may intercept.
 * Interception is forbidden on DOWN, decided again on each MOVE from the total travel since DOWN,
 * and allowed again on UP or CANCEL. The pager's own touch handling still runs for every event.
 */
package com.galvinia.mobileen.comm.widget.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * ViewPager placed inside a vertically scrolling parent (list header, pull-to-refresh). A mostly
 * horizontal drag keeps the touch in the pager; a mostly vertical drag is left to the parent.
 */
public class NestedViewPager extends ViewPager {
    private float downX;
    private float downY;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (parent != null) {
                    // Blocking at DOWN stops the parent from taking the gesture before its
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (parent != null) {
                    // Ties go to the pager: 20 px across and 20 px down keeps the parent blocked,
                    // while 10 px across and 30 px down lets it intercept on a later event.
                    parent.requestDisallowInterceptTouchEvent(dx >= dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
