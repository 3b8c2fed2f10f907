package com.galvinia.mobileen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinia.mobileen.comm.AppService;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.server.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the backend stand-in (one per JVM), the host's part of running started services,
 * and looping the main looper until a condition holds.
 */
public final class AppRun {

    private static BackendServer server;

    private AppRun() {
    }

    /** The stand-in, started once, with the app pointed at it and a fresh ApiClient. */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        server.pointAppHere();
        // singletons outlive a test's Application: start each test with fresh ones
        ApiClient.getInstance().clearInstances();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).release();
        // and with the static click guards open: ButterKnife's debounce and the 500 ms throttle
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        java.lang.reflect.Field lastClick = com.dalvoro.frameworkxt.util.UtilDateTime.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        return server;
    }

    /** Signs the app in as the stand-in's first seeded user, as a log-in stores the session. */
    public static void signIn(BackendServer server) {
        com.google.gson.JsonObject user = server.array("users").get(0).getAsJsonObject();
        LoginEntity entity = new LoginEntity();
        entity.token = user.get("token").getAsString();
        entity.userId = user.get("userId").getAsString();
        entity.accountId = user.get("accountId").getAsString();
        LoginSession.saveLoginInfo(entity);
        ApiClient.getInstance().refresh();
    }

    /** Idles the main looper in steps until the condition holds; fails after the time bound. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, Duration.ofMillis(100), condition);
    }

    /** As above, moving the looper's clock by the step each time (zero: only what is due now runs). */
    public static void waitFor(String what, Duration step, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
    }

    /**
     * FileProvider keeps each authority's folders in a static cache, made from the first test that
     * shares a file; every test has storage folders of its own, so a test that shares one starts here.
     */
    public static void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs every service the app started since the last call, as Android would. */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AppService.class.getName().equals(intent.getComponent().getClassName())) {
                Service service = Robolectric.buildService(AppService.class, intent).create().get();
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown text view under a view whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
