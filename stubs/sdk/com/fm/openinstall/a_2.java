/*
 * Stand-in for the OpenInstall Android SDK (com.fm.openinstall, not served by any registry), under
 * the minified names the app calls: a_2 is OpenInstall, with a(Context) = init,
 * a(g.a_2) = getInstall, a(Intent, g.AppWakeUpListener) = getWakeUp, b() = reportRegister and
 * a(String, long) = reportEffectPoint.
 *
 * OpenInstall's server, which matches an install or a wake-up to the web page that led to it, is
 * not rebuilt: an install has no channel and no data; the parameters of a wake-up are read from
 * the link that opened the app (its query parameters, as a JSON object; "channelCode" is the
 * channel). Statistics are not reported anywhere.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.g.AppWakeUpListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {

    private static final String CHANNEL_PARAM = "channelCode";

    private a_2() {
    }

    /**
     * init: there is no server to connect to.
     */
    public static void a(Context context) {
    }

    /**
     * getInstall: reports an install without channel or data, on the main thread.
     */
    public static void a(final com.fm.openinstall.g.a_2 adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.a(new com.fm.openinstall.h.a_2("", ""));
            }
        });
    }

    /**
     * getWakeUp: when the app was opened through a link, hands its parameters to the listener on
     * the main thread and returns true; otherwise returns false and the listener is not called.
     */
    public static boolean a(Intent intent, final AppWakeUpListener listener) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if (!CHANNEL_PARAM.equals(name)) {
                    data.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            // put() only fails for a null name, which a query never has
            throw new IllegalStateException(e);
        }
        String channel = uri.getQueryParameter(CHANNEL_PARAM);
        final com.fm.openinstall.h.a_2 appData =
                new com.fm.openinstall.h.a_2(channel == null ? "" : channel, data.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWakeUpFinish(appData, null);
            }
        });
        return true;
    }

    /**
     * reportRegister: statistics are not reported.
     */
    public static void b() {
    }

    /**
     * reportEffectPoint: statistics are not reported.
     */
    public static void a(String pointId, long pointValue) {
    }
}
