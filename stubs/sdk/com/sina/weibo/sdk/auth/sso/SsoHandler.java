/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): Weibo sign-in. The Weibo account
 * service is not rebuilt: authorize opens the Weibo app's screen for a result (an intent to the
 * Weibo app), and authorizeCallBack turns the reply that app hands back into the listener's call:
 * the reply's uid and access_token are the token, a cancelled reply is a cancel. Nothing is made
 * up here.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static final int REQUEST_AUTHORIZE = 21101;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without the Weibo app the listener gets a failure.
     */
    public void authorize(final WbAuthListener listener) {
        this.listener = listener;
        try {
            activity.startActivityForResult(new Intent("com.sina.weibo.sdk.action.AUTHORIZE").setPackage(WEIBO_PACKAGE),
                    REQUEST_AUTHORIZE);
        } catch (ActivityNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage("Weibo is not installed"));
        }
    }

    /**
     * Only the reply to authorize belongs to this handler.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.cancel();
        } else {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("access_token"), data.getStringExtra("uid")));
        }
    }
}
