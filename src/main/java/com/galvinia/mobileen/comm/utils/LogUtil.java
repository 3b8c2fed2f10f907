/*
 * Thin wrappers over android.util.Log at debug, warning and error level.
 */
package com.galvinia.mobileen.comm.utils;

import android.util.Log;

/**
 * 日志工具，统一使用 TAG "mobileen"（logWithTag 除外）。
 */
public class LogUtil {

    private static final String TAG = "mobileen";

    public static void logString(String msg) {
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 输出对象的 toString()
     */
    public static void logObject(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    /**
     * 以警告级别输出对象
     */
    public static void logWarning(Object object) {
        Log.w(TAG, String.valueOf(object));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 输出异常及其堆栈
     */
    public static void logException(Throwable e) {
        // Passing the throwable as the third argument makes Log print its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
