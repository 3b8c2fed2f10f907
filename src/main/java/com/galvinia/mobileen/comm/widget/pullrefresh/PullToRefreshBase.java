/*
 * Implements the pull gesture and the header animation shared by pull-to-refresh widgets, while
 * subclasses supply the content view and the at-top test. onInterceptTouchEvent watches the
 * child's events and takes over once a downward move passes the touch slop with the content at its
 * top. onTouchEvent then moves the content through setOffset and, on release, either calls
 * startRefreshing or animates back to zero. While refreshing is set, both touch methods return
 * false, so the content gets every touch until onRefreshComplete or setRefreshing(false) clears
 * the flag and retracts the header.
 */
package com.galvinia.mobileen.comm.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvinia.mobileen.R;

/**
 * 下拉刷新容器：内容（refreshableView）位于顶部的刷新头之上。内容已滚到顶部时向下拖动会把内容下移并
 * 露出刷新头；松手时下移距离超过刷新头高度就进入刷新状态并回调 OnRefreshListener，否则弹回。
 * 刷新结束由 onRefreshComplete() 收回刷新头。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    // 拖动距离与内容下移距离之比
    private static final float FRICTION = 2.0f;
    /**
     * Header height in dp, converted to pixels in the constructor.
     */
    private static final int HEADER_HEIGHT_DP = 56;
    /**
     * Length in milliseconds of every offset animation, both toward the header height and back to
     * zero.
     */
    private static final int RESET_DURATION = 200;

    /**
     * 可刷新的内容视图
     */
    public T refreshableView;
    /**
     * 与 refreshableView 是同一个视图，以 View 类型保存
     */
    public View contentView;

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerText;
    /**
     * Header height in pixels. It is both the offset a release must reach to start a refresh and
     * the offset held while refreshing.
     */
    private int headerHeight;
    private int touchSlop;

    private OnRefreshListener onRefreshListener;
    /**
     * While true, both touch handlers bail out at once and a second setRefreshing(true) does not
     * call the listener again.
     */
    private boolean refreshing;
    /**
     * Shared by both touch handlers: set when a pull is recognised, cleared on UP or CANCEL.
     */
    private boolean beingDragged;
    /**
     * Y where the pull is measured from; it is reset when the slop is crossed, so the content does
     * not jump by the slop distance at the start.
     */
    private float initialY;
    /**
     * Current content offset in pixels. setOffset clamps it at 0 and the animations only target 0
     * or headerHeight, so it is never negative.
     */
    private float offset;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounds to the nearest pixel: at density 2.75, 56 * 2.75 + 0.5 = 154.5, which truncates
        // to 154.
        headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        headerView.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until the content moves down, so nothing shows behind a resting list.
        headerView.setVisibility(INVISIBLE);
        // 刷新头先添加，内容后添加并绘制在它上面
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));

        // Runs inside the base constructor, before the subclass's own field initialisers, so
        // createRefreshableView must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        contentView = refreshableView;
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建内容视图，在构造时调用一次
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已滚动到顶部、可以开始下拉时返回 true
     */
    protected abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true：显示刷新头并开始刷新（回调 OnRefreshListener），已在刷新时不重复回调；false：结束刷新。
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                startRefreshing();
            }
        } else {
            onRefreshComplete();
        }
    }

    /**
     * 结束刷新，刷新头收回
     */
    public void onRefreshComplete() {
        // The flag is cleared before the header retracts, so touches reach the container again
        // during the retract animation.
        refreshing = false;
        headerProgress.setVisibility(GONE);
        animateOffsetTo(0);
    }

    private void startRefreshing() {
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        headerText.setText(R.string.loading);
        animateOffsetTo(headerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        refreshableView.setTranslationY(value);
        // The header moves down with the content until it is fully shown. With a 154 px header and
        // offset 100, its translation is -54, so its bottom 100 px are visible; from offset 154 on
        // it stays at 0.
        headerView.setTranslationY(Math.min(0, value - headerHeight));
        headerView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffsetTo(float target) {
        // Cancelling first lets a new target replace an animation that is still running, for
        // example when a refresh ends during the pull-back.
        refreshableView.animate().cancel();
        headerView.setVisibility(VISIBLE);
        // The offset takes the target at once, not when the animation ends. The end action
        // compares against it, so the header is hidden only if the latest requested target is
        // still 0.
        offset = target;
        refreshableView.animate().translationY(target).setDuration(RESET_DURATION).start();
        headerView.animate().translationY(Math.min(0, target - headerHeight)).setDuration(RESET_DURATION)
                .withEndAction(() -> {
                    if (offset == 0) {
                        headerView.setVisibility(INVISIBLE);
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop while the content is at its top starts a
                // drag. Upward or short moves leave the events with the child.
                if (!beingDragged && ev.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                    // The measurement restarts here, so the first drag frame gives an offset near
                    // 0 instead of the slop distance.
                    initialY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child; the following events arrive
        // in onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN arrives here only when no child consumed it. The container claims the
                // gesture only if the content is at its top, and declining lets the parent handle
                // it.
                if (isReadyForPull()) {
                    initialY = ev.getY();
                    beingDragged = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    refreshableView.animate().cancel();
                    headerView.animate().cancel();
                    headerProgress.setVisibility(GONE);
                    // FRICTION halves the finger travel: a 300 px drag gives offset 150. Dragging
                    // back above the start point clamps the offset to 0.
                    setOffset(Math.max(0, (ev.getY() - initialY) / FRICTION));
                    // The prompt flips at the same threshold the release check uses, so the text
                    // shown at release matches what happens.
                    headerText.setText(offset >= headerHeight ? "Release to refresh" : "Pull down to refresh");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // UP and CANCEL both start a refresh if the offset reached the header height;
                    // any shorter pull springs back.
                    if (offset >= headerHeight) {
                        startRefreshing();
                    } else {
                        animateOffsetTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }
}
