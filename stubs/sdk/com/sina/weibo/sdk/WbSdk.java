/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk, not served by any registry): SDK
 * registration and the Weibo-installed check. Sign-in and share are not rebuilt (see SsoHandler
 * and WbShareHandler).
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    private WbSdk() {
    }

    /**
     * Keeps the app's Weibo registration; nothing is sent anywhere.
     */
    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /**
     * Whether the Weibo app is installed on this device.
     */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
