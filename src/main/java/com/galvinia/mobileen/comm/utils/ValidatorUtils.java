/*
 * Checks text against a simple email pattern.
 */
package com.galvinia.mobileen.comm.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidatorUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(String text) {
        // Surrounding whitespace is ignored before matching.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
