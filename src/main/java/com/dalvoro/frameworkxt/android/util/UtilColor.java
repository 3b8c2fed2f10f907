/*
 * Trims the string and adds a missing leading "#" before handing it to Color.parseColor, which
 * throws on input it cannot parse.
 */
package com.dalvoro.frameworkxt.android.util;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class UtilColor {

    /**
     * 解析颜色字符串，如 "#e2e2e2"、"e2e2e2"、"#80e2e2e2"；缺少 "#" 时补上。
     */
    public static int parse(String color) {
        String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        return Color.parseColor(value);
    }
}
