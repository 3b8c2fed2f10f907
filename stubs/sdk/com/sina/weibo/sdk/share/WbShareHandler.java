/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): sharing to Weibo. The share service
 * is not rebuilt: a message handed to it goes nowhere.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * The colour of the SDK's progress bar; there is no SDK screen here.
     */
    public void setProgressColor(int color) {
    }

    /**
     * Delivers nothing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
