package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.internal.FacebookInitProvider;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the account screens: typing, tapping, following the screen the app opens. */
public final class Screens {

    private Screens() {
    }

    /**
     * The shared stand-in, and the app as Android starts it: signed out (the preferences object
     * the app keeps across tests is let go) and with the Facebook SDK started by its provider.
     */
    public static BackendServer start() throws Exception {
        BackendServer server = AppRun.server();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).release();
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        return server;
    }

    /** Lets go of the app's preferences object and any Facebook sign-in, so later tests start signed out too. */
    public static void stop() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).release();
        AccessToken.setCurrentAccessToken(null);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a view as the user does, past the app's 500 ms touch throttles; then lets the main
     * looper run what the tap posted (ButterKnife's click guard opens again that way).
     */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row or button that shows the text. */
    public static void tapText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = AppRun.withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Creates and shows the screen the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** What the stand-in sent last (sms, smsTo, captcha, email), as the phone or mailbox shows it. */
    public static String outbox(BackendServer server, String key) {
        synchronized (server) {
            return BackendServer.text(server.object("outbox"), key);
        }
    }

    /** Asks for an SMS code as the user does: the graphic code first, then the code the phone shows. */
    public static void getSmsCode(Activity activity, BackendServer server) throws InterruptedException {
        tap(activity, R.id.btn_send_msg_code);
        waitFor("graphic code", () -> activity.findViewById(R.id.ll_img_verity).getVisibility() == View.VISIBLE);
        type(activity, R.id.et_img_verity, outbox(server, "captcha"));
        ShadowToast.reset();
        tap(activity, R.id.btn_send_msg_code);
        waitFor("SMS", () -> "send success".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_msg_code, outbox(server, "sms"));
    }

    /** A copy of a stand-in account as it is now. */
    public static JsonObject user(BackendServer server, String userId) {
        synchronized (server) {
            return server.select("users", u -> userId.equals(BackendServer.text(u, "userId"))).get(0).deepCopy();
        }
    }

    /** Puts a copy taken by user() back in place of the account. */
    public static void restore(BackendServer server, JsonObject saved) {
        synchronized (server) {
            JsonArray users = server.array("users");
            for (int i = 0; i < users.size(); i++) {
                if (saved.get("userId").equals(users.get(i).getAsJsonObject().get("userId"))) {
                    users.set(i, saved);
                }
            }
        }
    }

    public static String pref(String key) {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getValue(key, String.class);
    }
}
