/*
 * Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): QQ sign-in and share. The QQ account
 * and share services are not rebuilt: a sign-in or a share opens the QQ app's screen for a result
 * (an intent to the QQ app), and onActivityResultData turns the reply that app hands back into the
 * listener's call: the reply's values (openid, access_token, expires_in ...) are the response, a
 * cancelled reply is a cancel. Nothing is made up here; there is never a stored session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_SHARE_TO_QQ = 11102;
    private static final int REQUEST_SHARE_TO_QZONE = 11103;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Hands the QQ app's reply to a sign-in or share to listener; false for any other result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE_TO_QQ && requestCode != REQUEST_SHARE_TO_QZONE) {
            return false;
        }
        Bundle reply = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || reply == null) {
            listener.onCancel();
        } else {
            Map<String, Object> response = new HashMap<>();
            for (String key : reply.keySet()) {
                response.put(key, reply.get(key));
            }
            listener.onComplete(new JSONObject(response));
        }
        return true;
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
        Bundle params = new Bundle();
        params.putString("scope", scope);
        openQQ(activity, "login", params, REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        openQQ(activity, "shareToQQ", params, REQUEST_SHARE_TO_QQ, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        openQQ(activity, "shareToQzone", params, REQUEST_SHARE_TO_QZONE, listener);
    }

    /**
     * The QQ app's screen for the action, for a result; without the QQ app the listener gets an
     * error.
     */
    private void openQQ(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        Intent intent = new Intent("com.tencent.tauth.action." + action).setPackage(QQ_PACKAGE)
                .putExtras(params).putExtra("appid", appId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError("QQ is not installed"));
        }
    }
}
