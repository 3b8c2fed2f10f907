/*
 * Checks e-mail syntax against one precompiled pattern.
 */
package com.dalvoro.frameworkxt.util;

import java.util.regex.Pattern;

/**
 * 正则匹配
 */
public class UtilPatternMatcher {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 是否为邮箱地址
     */
    public boolean matchEmail(String text) {
        // A null argument gives false, and surrounding spaces are ignored.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
