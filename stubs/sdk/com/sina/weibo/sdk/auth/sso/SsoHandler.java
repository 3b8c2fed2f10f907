/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): Weibo sign-in. The Weibo account
 * service is not rebuilt: authorize delivers no account and reports a cancel to its listener, on
 * the main thread, as if the user had closed the Weibo screen.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    /**
     * No Weibo screen was opened, so no result belongs to this handler.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
