/*
 * Throttles repeated clicks through one shared timestamp.
 */
package com.dalvoro.frameworkxt.util;

/**
 * 日期时间工具
 */
public class UtilDateTime {

    // 两次点击的最短间隔（毫秒）
    private static final long CLICK_INTERVAL = 500;

    /**
     * Time of the last accepted click, starting at 0. Rejected clicks leave it unchanged; for
     * example, clicks at 1000, 1300 and 1600 ms return false, true, false.
     */
    private static long lastClickTime;

    /**
     * 是否点击过快：距上一次有效点击不足 500 毫秒时返回 true（本次点击应被忽略），
     * 否则记下本次点击时间并返回 false。
     */
    public static synchronized boolean isClickFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
