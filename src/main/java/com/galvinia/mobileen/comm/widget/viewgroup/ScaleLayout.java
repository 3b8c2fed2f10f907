/*
 * A FrameLayout whose height spec is derived from its width spec times a scale factor, which comes
 * from a styled attribute or defaults to 1.
 */
package com.galvinia.mobileen.comm.widget.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvinia.mobileen.AppResources;

public class ScaleLayout extends FrameLayout {

    private float scale;

    public ScaleLayout(Context context) {
        super(context);
        scale = 1;
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.ImageStyleables.ScaleLayout);
        // Index 0 of the styleable array; the default of 1 applies when the attribute is absent.
        scale = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    /**
     * The width's mode is reused as well, so an EXACTLY 400 width with scale 0.5 yields an EXACTLY
     * 200 height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is the width scaled by the configured factor
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * scale), MeasureSpec.getMode(widthMeasureSpec)));
    }

}
