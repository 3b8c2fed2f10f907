/*
 * Builds explicit Intents from a calling Activity to a destination Activity class and launches
 * them, optionally adding a Bundle of extras, launch flags, or a request for a result. The shorter
 * methods pass null extras down to the fuller ones, so every path goes through the same null check
 * before putExtras.
 */
package com.galvinia.mobileen.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<? extends Activity> destination) {
        startActivityWithExtras(activity, destination, null);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> destination, int requestCode) {
        startActivityForResultWithExtras(activity, destination, null, requestCode);
    }


    public static void startActivityWithExtras(Activity activity, Class<? extends Activity> destination, Bundle extras) {
        Intent intent = new Intent(activity, destination);

        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivity(intent);
    }

    public static void startActivityForResultWithExtras(Activity activity, Class<? extends Activity> destination, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, destination);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // The result comes back to the calling activity's onActivityResult with this requestCode,
        // so callers match on it there.
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startActivityWithFlags(Activity activity, Class<? extends Activity> destination, int... flags) {
        startActivityWithExtrasAndFlags(activity, destination, null, flags);
    }

    public static void startActivityWithExtrasAndFlags(Activity activity, Class<? extends Activity> destination, Bundle extras, int... flags) {
        Intent intent = new Intent(activity, destination);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Calling with no flags gives an empty array and the loop does nothing; an explicit null
        // array is skipped here.
        if (flags != null) {
            for (int flag : flags) {
                // addFlags ORs each value in, so passing NEW_TASK and CLEAR_TOP sets both bits.
                intent.addFlags(flag);
            }
        }

        activity.startActivity(intent);
    }
}
