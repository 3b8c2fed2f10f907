/*
 * Dim full-screen overlay that slides its children in from the top or bottom edge and hides itself
 * when the bare overlay is tapped. The showing flag is the logical state and flips at once, while
 * visibility trails it. show() makes the view visible before the slide-in starts, and dismiss()
 * sets GONE only when the slide-out ends. Children are pinned to the edge chosen by the pull
 * style, both when they are added and when the style changes.
 */
package com.cn.lanbetec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 弹出菜单容器：盖在页面上的半透明遮罩，子视图从上方（DOWN）或下方（UP）滑出。
 * 点击遮罩空白处收起。默认隐藏。
 */
public class PopMenu extends FrameLayout {

    public enum PullStyle {
        /**
         * 内容贴顶部，自上而下滑出
         */
        DOWN,
        /**
         * 内容贴底部，自下而上滑出
         */
        UP
    }

    private static final int DURATION = 200;

    private PullStyle pullStyle = PullStyle.DOWN;
    /**
     * True from show() until dismiss(); during the slide-out it is already false while the view is
     * still VISIBLE.
     */
    private boolean showing;

    public PopMenu(Context context) {
        this(context, null);
    }

    public PopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half-transparent black (alpha 0x80) behind the children.
        setBackgroundColor(Color.parseColor("#80000000"));
        setVisibility(GONE);
        // Taps on the dim area (outside every child) close the menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPullStyle(PullStyle pullStyle) {
        this.pullStyle = pullStyle;
        for (int i = 0; i < getChildCount(); i++) {
            applyGravity(getChildAt(i));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // super.addView converts the params to FrameLayout.LayoutParams when needed, so
        // applyGravity must run after it for its cast to hold.
        super.addView(child, index, params);
        // Children swallow their own taps, so only the dim area dismisses.
        child.setClickable(true);
        applyGravity(child);
    }

    private void applyGravity(View child) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        // Overrides any gravity given in XML; for example, UP gives BOTTOM|CENTER_HORIZONTAL.
        params.gravity = (pullStyle == PullStyle.UP ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
        child.setLayoutParams(params);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets its own animation instance.
            getChildAt(i).startAnimation(slide(true));
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // With no children there is no animation whose end would hide the view, so it is hidden at
        // once.
        if (getChildCount() == 0) {
            setVisibility(GONE);
            return;
        }
        // Only the first child's animation carries the listener; all slides run for DURATION, so
        // its end stands for all of them.
        Animation out = slide(false);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A show() during the animation keeps the menu open.
                if (!showing) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).startAnimation(i == 0 ? out : slide(false));
        }
    }

    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    private Animation slide(boolean in) {
        // Off-screen offset in the child's own height: above for DOWN, below for UP.
        float hidden = pullStyle == PullStyle.UP ? 1f : -1f;
        // X stays at 0 and Y moves between hidden and 0; for example, a slide-out under UP goes
        // from 0 to one child height downward.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, in ? hidden : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : hidden);
        animation.setDuration(DURATION);
        // A slide-out keeps its end offset, so the child does not jump back into view before GONE
        // takes effect; a slide-in ends at 0 and needs no fill.
        animation.setFillAfter(!in);
        return animation;
    }
}
