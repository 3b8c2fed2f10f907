/*
 * Robolectric tests of start-up: the storage permission, the launch config, the splash advert and
 * its targets, a pending update and rollback of a failed bundle download. launchToMain is the
 * shared path other test classes use: it grants storage, marks the app as opened before, builds
 * the launcher, runs the services it started, waits for the launch request and the intent to
 * MainActivity, and builds MainActivity from that intent. Tests that change the backend's launch
 * data put it back in finally blocks. tapTab and currentTab reach into MainActivity's tabhost
 * field.
 */
package com.galvinia.mobileen.ui;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.update.UpdateDialog;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.exhibition.FragmentExhibition;
import com.galvinia.mobileen.ui.activity.home.HomeFragmentContainer;
import com.galvinia.mobileen.ui.activity.mine.MeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** Launches the app as Android does and follows the launcher to the main screen. */
    public static ActivityController<MainActivity> launchToMain(BackendServer server) throws Exception {
        // Granted first; without it the launcher asks for storage and, on refusal, closes (see
        // j01_permissionDeniedToastsAndFinishes).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a returning user: the first open goes to the onboarding instead (J07)
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();
        // Request count before the launch, so lastIndexOf at or above it only matches a launch
        // request made by this launch.
        int before = server.requests.size();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs by hand the services the launcher started, which include the launch request.
        AppRun.runStartedServices();
        waitFor("launch config", () -> server.requests.lastIndexOf("POST mobileapi/en/sys/app/launch") >= before);
        // Peeked so the intent stays in the queue for getNextStartedActivity below.
        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // setup runs create, start and resume, so anything shown on resume (such as a pending
        // update) is up when this returns.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Taps a tab of the main screen as MainActivity wires it: the finger's lift sends the tab-selected
     * broadcast, then the tab shows. (Robolectric's TabHost shadow keeps the tab views, and so their
     * touch listener, out of the tab widget.)
     */
    public static void tapTab(MainActivity main, int index) {
        Bundle type = new Bundle();
        type.putInt("type", index);
        // The broadcast is sent before the tab changes, in the order a finger lift produces them;
        // the looper is then idled to run posted work and pending fragment transactions are
        // flushed.
        DalvoRoBroadcastManager.getInstance(main).sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED", type);
        main.tabhost.setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    private static Fragment currentTab(MainActivity activity) {
        // Flushed first so the fragment tagged with the current tab's tag is attached; null if
        // none is.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(activity.tabhost.getCurrentTabTag());
    }

    /** J01: permission granted, launch config from the stand-in, main screen with its three tabs. */
    @Test
    public void j01_launchOpensMainScreenWithThreeTabs() throws Exception {
        MainActivity main = launchToMain(server).get();

        assertTrue(currentTab(main) instanceof HomeFragmentContainer);
        waitFor("home feed", () -> server.requests.contains("GET mobileapi/en/index/news/dynamic"));
        // Index 0 holds the exhibitions tab and index 2 the mine tab; each tab's fragment is
        // checked after switching.
        main.tabhost.setCurrentTab(0);
        assertTrue(currentTab(main) instanceof FragmentExhibition);
        waitFor("exhibitions", () -> server.requests.contains("GET mobileapi/en/exhibition/index"));
        main.tabhost.setCurrentTab(2);
        assertTrue(currentTab(main) instanceof MeFragment);
    }

    /** J01: the storage permission refused: the app's toast, and the launcher closes. */
    @Test
    public void j01_permissionDeniedToastsAndFinishes() {
        // No grant here, so the launcher's first request asks for storage; the result is delivered
        // with request code 2.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);

        launcher.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("应用已被拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }

    /** J02: a pending update from the launch answer is shown on the main screen's resume, once. */
    @Test
    public void j02_pendingUpdateShownOnceOnResume() throws Exception {
        JsonObject version = new JsonObject();
        // versionNum 99 is above the app's own version, so it is offered.
        version.addProperty("versionNum", 99);
        version.addProperty("versionName", "9.9.0");
        version.addProperty("versionDesc", "新功能");
        version.addProperty("isForce", false);
        version.addProperty("fileSize", 1024);
        version.addProperty("downloadUrl", server.url() + "files/app.apk");
        server.object("launch").getAsJsonArray("versions").add(version);
        try {
            ActivityController<MainActivity> main = launchToMain(server);

            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            int shown = ShadowDialog.getShownDialogs().size();

            // A second resume must show no further dialog, so the shown count stays the same.
            main.pause().resume();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            server.object("launch").getAsJsonArray("versions").remove(version);
        }
    }

    /** J02: the splash advert tapped on the launcher: the main screen opens its target. */
    @Test
    public void j02_tappedSplashAdOpensItsTarget() throws Exception {
        // launchToMain's setup, stopping at the launcher so its advert can be tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View ad = launcher.findViewById(R.id.iv_ad);
        // The advert gets its click listener only once it has loaded, so the wait is on the
        // listener.
        waitFor("splash ad", () -> shadowOf(ad).getOnClickListener() != null);

        ad.performClick();
        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // The main screen opens the tapped advert's target in H5Activity with its link as h5Url.
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://www.company.example/ad", target.getStringExtra("h5Url"));
    }

    /** J02: an advert left untapped opens on the main screen by its style (2: ActivityADTip). */
    @Test
    public void j02_untappedAdOpensOnTheMainScreen() throws Exception {
        JsonObject advert = server.object("launch").getAsJsonArray("adverts").get(0).getAsJsonObject();
        // Style 2 makes the main screen open ActivityADTip for the untapped advert; the finally
        // block puts style 1 back.
        advert.addProperty("style", 2);
        try {
            MainActivity main = launchToMain(server).get();

            Intent ad = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityADTip.class.getName(), ad.getComponent().getClassName());
            assertTrue(ad.getStringExtra("launchJson").contains("https://www.company.example/ad"));
        } finally {
            advert.addProperty("style", 1);
        }
    }

    /** J02: the splash advert skipped: the main screen opens once, not again when the countdown runs out. */
    @Test
    public void j02_skipOpensMainOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View ad = launcher.findViewById(R.id.iv_ad);
        waitFor("splash ad", () -> shadowOf(ad).getOnClickListener() != null);

        launcher.findViewById(R.id.tv_skip).performClick();
        // After the skip, ten seconds of main-looper time lets the countdown run out; the second
        // getNextStartedActivity being null proves MainActivity was not started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** J02: an untapped style-2 advert with no file type: ActivityADTip opens on the main screen and stays up. */
    @Test
    public void j02_adTipWithoutFileTypeOpens() throws Exception {
        JsonObject advert = server.object("launch").getAsJsonArray("adverts").get(0).getAsJsonObject();
        advert.addProperty("style", 2);
        // The removed element is kept so the finally block can restore it.
        JsonElement fileType = advert.remove("fileType");
        try {
            MainActivity main = launchToMain(server).get();

            Intent ad = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityADTip.class.getName(), ad.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(ActivityADTip.class, ad).setup().get().isFinishing());
        } finally {
            advert.addProperty("style", 1);
            advert.add("fileType", fileType);
        }
    }

    /** J03: a bundle the server answers 404 for: the version stored before the launch comes back. */
    @Test
    public void j03_failedBundleDownloadRollsBack() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Version 1 is stored, then sysFile offers version 2 with a file the backend has no copy
        // of; once its GET is seen, the stored version must return to 1.
        preferences.put("version", "1");
        JsonObject sysFile = server.object("launch").getAsJsonObject("sysFile");
        // Deep copy of sysFile, put back whole in the finally block.
        JsonObject published = sysFile.deepCopy();
        sysFile.addProperty("latestVersion", "2");
        JsonArray files = new JsonArray();
        files.add("files/h5-missing.zip");
        sysFile.add("files", files);
        try {
            int before = server.requests.size();
            launchToMain(server);
            waitFor("download", () -> server.requests.lastIndexOf("GET files/h5-missing.zip") >= before);
            waitFor("roll-back", () -> "1".equals(preferences.getValue("version", String.class)));
        } finally {
            server.object("launch").add("sysFile", published);
        }
    }
}
