/*
 * A ClickableSpan that paints its text in a fixed colour without an underline and forwards clicks
 * to a listener with no arguments; the listener may be null, in which case a click does nothing.
 */
package com.galvinia.mobileen.comm.widget.textView;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字片段：以给定颜色显示、不加下划线，点击时回调 OnTextClickListener。
 * TextView 需设置 LinkMovementMethod 才会把点击交给它。
 */
public class ClickableTextSpan extends ClickableSpan {
    private final OnTextClickListener listener;
    private final int color;

    public ClickableTextSpan(OnTextClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs whenever the span is drawn, so this colour replaces the link colour the TextView
        // would otherwise apply.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public interface OnTextClickListener {
        void onTextClick();
    }
}
