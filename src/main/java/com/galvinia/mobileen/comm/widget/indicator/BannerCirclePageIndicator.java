/*
 * Draws one dot per page and can flip a ViewPager on a timer. onPageSelected sets the highlighted
 * dot, and setCount sets the number of dots and the measured width. Auto-scroll needs
 * setAutoScroll(true) and then startAutoScroll. scrollTask reposts itself on this view every
 * interval while scrolling is true, and detaching cancels the pending tick. Reattaching resumes it
 * if scrolling was never turned off.
 */
package com.galvinia.mobileen.comm.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.galvinia.mobileen.comm.widget.viewPager.listener.PageSelectedListener;

/**
 * 轮播图下方的圆点指示器：count 个圆点，当前页为实心白点，其余为半透明白点，水平居中。
 * 开启自动轮播后每隔 AUTO_SCROLL_INTERVAL 毫秒把关联的 ViewPager 翻到下一页，最后一页之后回到第一页。
 * 选中页由 onPageSelected 告知（轮播适配器或页面自己转发）。
 */
public class BannerCirclePageIndicator extends View implements PageSelectedListener {
    /**
     * Interval in milliseconds between automatic page flips.
     */
    private static final long AUTO_SCROLL_INTERVAL = 3000;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius is 3 dp and the gap between dots is 8 dp.
     */
    private final float radius;
    private final float spacing;

    private ViewPager viewPager;
    private int count;
    private int selected;
    private boolean autoScroll;
    /**
     * autoScroll permits the timer; scrolling records that it is running.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Checked on every tick, so the loop ends once stopped or when no pager is set.
            if (!scrolling || viewPager == null) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            // With fewer than two pages nothing flips, but the task still reposts, so ticking
            // continues.
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    // Wraps to the first page without animation; normal steps are animated.
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            // Reposting makes this a repeating timer.
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BannerCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        selectedPaint.setColor(0xFFFFFFFF);
        // Alpha 0x80 makes the unselected dots half-transparent white.
        normalPaint.setColor(0x80FFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the selection in range when the count shrinks: selected 4 with count 3 resets to
        // 0.
        if (selected >= count) {
            selected = 0;
        }
        // A relayout is needed because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Turning auto-scroll on does not start the timer; only startAutoScroll does.
        if (!autoScroll) {
            stopAutoScroll();
        }
    }

    /**
     * 开始自动轮播，需先 setAutoScroll(true)
     */
    public void startAutoScroll() {
        if (!autoScroll) {
            return;
        }
        // Clearing first prevents repeated starts from queuing parallel loops.
        removeCallbacks(scrollTask);
        scrolling = true;
        postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not range-checked; one at or past count highlights no dot.
        selected = position;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // scrolling survives detach, so the timer restarts with a full interval.
        if (scrolling) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending ticks but keeps scrolling, which lets onAttachedToWindow resume.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 5 dots at density 2 this is 5*12 + 4*16 = 124 px, plus padding.
        int desiredWidth = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float totalWidth = count * 2 * radius + (count - 1) * spacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Starts at the first dot's center, with the dot row centered in the content width.
        float x = getPaddingLeft() + (contentWidth - totalWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selected ? selectedPaint : normalPaint);
            // Steps one diameter plus spacing to the next center.
            x += 2 * radius + spacing;
        }
    }
}
