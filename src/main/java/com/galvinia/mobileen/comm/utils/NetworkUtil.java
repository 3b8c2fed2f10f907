/*
 * Reads the active network from ConnectivityManager and reduces it to an availability flag or a
 * three-way type.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    public enum NetworkType {
        NONE,   // 无网络
        WIFI,   // WiFi
        MOBILE  // 移动网络及其他
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的网络类型，无连接时为 NONE
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Only TYPE_WIFI maps to WIFI; any other connected type, for example ethernet, reports
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which the callers treat as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
