/*
 * Stand-in for the JPush Android SDK (cn.jpush.android, not served by any registry): the static
 * entry point, with only the members the app calls. There is no push service here, so the device
 * never registers and no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /**
     * The device has no JPush registration here: always the empty string.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Nothing ever stops push here, so it is never reported as stopped.
     */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    /**
     * There is no push connection to resume.
     */
    public static void resumePush(Context context) {
    }
}
