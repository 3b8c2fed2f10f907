/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): sharing to Weibo. The share service
 * is not rebuilt: shareMessage opens the Weibo app's share screen (an intent to the Weibo app)
 * with the message's page. Nothing is reported back; without the Weibo app nothing is opened.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * The colour of the SDK's progress bar; there is no SDK screen here.
     */
    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        WebpageObject page = message.mediaObject;
        Intent intent = new Intent("com.sina.weibo.sdk.action.SHARE").setPackage(WEIBO_PACKAGE)
                .putExtra("identify", page.identify).putExtra("title", page.title)
                .putExtra("description", page.description).putExtra("actionUrl", page.actionUrl)
                .putExtra("defaultText", page.defaultText).putExtra("thumbData", page.thumbData);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing to open
        }
    }
}
