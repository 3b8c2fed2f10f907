/*
 * Shows a clear icon in the right compound-drawable slot of a text view whenever it holds text,
 * recomputed on each text change, and empties the text when a touch lifts over the icon. Unlike
 * CleanableEditText, focus plays no part, and every touch event over the icon is consumed, so the
 * view's own click does not fire there.
 */
package com.galvinia.mobileen.comm.widget.textView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的文本：有内容时在右侧显示清除图标，点击图标清空文本，其余区域照常响应点击。
 */
public class ClearTextView extends AppCompatTextView {
    private Drawable clearDrawable;

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造期间也会回调，此时图标尚未创建
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Text length alone decides the icon; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This test runs for every action, not only UP. A DOWN over the icon is consumed too,
        // which keeps the rest of the gesture here.
        if (getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // setText re-enters onTextChanged, which removes the icon now that the length is
                // 0.
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
