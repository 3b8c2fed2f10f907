/*
 * isNotEmpty does the type dispatch; isEmpty negates it, and nullToEmpty stands on its own.
 */
package com.galvinia.mobileen.comm.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具：集合、Map、数组、字符串看是否有内容，其余对象看是否为 null。
 */
public class ListUtils {

    /**
     * 非 null 且有内容：集合/Map/数组至少一个元素，字符串长度大于 0；其他对象非 null 即可。
     */
    public static boolean isNotEmpty(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        // Only the length is checked, so " " counts as non-empty.
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        // Reflection covers primitive arrays such as int[] as well as object arrays.
        if (object.getClass().isArray()) {
            return Array.getLength(object) > 0;
        }
        // Any other non-null value, for example Integer 0, counts as non-empty.
        return true;
    }

    public static boolean isEmpty(Object object) {
        return !isNotEmpty(object);
    }

    /**
     * null 转为 ""
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
