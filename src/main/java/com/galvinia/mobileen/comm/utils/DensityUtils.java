/*
 * Converts dp and sp to pixels and scales font sizes using the current resources' display metrics
 * and configuration.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values; for example, 3 dp at
        // density 2.75 gives 8.75, which becomes 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * sp 转 px（四舍五入）
     */
    public static int sp2px(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按系统字体缩放换算字号（用于 WebView 默认字号）
     */
    public static int convertFontSize(Context context, int fontSize) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        // For example, 16 at font scale 1.15 gives 18.4, which rounds to 18.
        return Math.round(fontSize * fontScale);
    }
}
