/*
 * VideoView that sizes itself to whatever its parent offers, ignoring the video's own aspect
 * ratio, so the video stretches to fill that space.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.测量size
        int width = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED.
        int height = getDefaultSize(0, heightMeasureSpec);
        // 2.设置size
        setMeasuredDimension(width, height);
    }

}
