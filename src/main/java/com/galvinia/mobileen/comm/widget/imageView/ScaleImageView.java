/*
 * Measures an ImageView whose height follows the drawable's aspect ratio at the width the parent
 * gives.
 */
package com.galvinia.mobileen.comm.widget.imageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按图片比例缩放的 ImageView：宽度由布局决定，高度按当前图片的宽高比算出。
 * 例如宽 300 px、图片 400x200 时高为 150 px。没有图片或图片没有固有尺寸时按普通 ImageView 测量。
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Color drawables report -1 for intrinsic size. An UNSPECIFIED width, as inside a
        // horizontal scroll, has no width to scale from.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // With width 320, 10 px side padding and a 400x200 image, the content is 300 and the
        // height is 150 + vertical padding. Integer math truncates any fraction.
        int height = contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                + getPaddingTop() + getPaddingBottom();
        // The height spec is not consulted, so the ratio wins even when an exact height is given.
        setMeasuredDimension(width, height);
    }
}
