package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash reporting SDK. The served SDK (crashreport 4.1.9.3) starts
 * background uploads to Bugly's servers as soon as it is initialised, and that service can't be had
 * here. This stand-in keeps what the app configures and reports nothing.
 */
public class CrashReport {

    private static String appId;
    private static String appChannel;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }
}
