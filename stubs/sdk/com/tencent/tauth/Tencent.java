/*
 * Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): QQ sign-in and share. The QQ account
 * and share services are not rebuilt: there is never a session, a sign-in delivers no account and
 * reports a cancel, and a share delivers nothing and reports a cancel; both on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * No QQ screen is ever opened, so no result belongs to the SDK.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * Whether the QQ app is installed on this device.
     */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        reportCancel(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportCancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportCancel(listener);
    }

    private static void reportCancel(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
