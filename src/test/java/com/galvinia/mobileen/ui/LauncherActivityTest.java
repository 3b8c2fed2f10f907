package com.galvinia.mobileen.ui;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.comm.update.UpdateDialog;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.exhibition.FragmentExhibition;
import com.galvinia.mobileen.ui.activity.home.HomeFragmentContainer;
import com.galvinia.mobileen.ui.activity.mine.MeFragment;
import com.google.gson.JsonObject;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a returning user: the first open goes to the onboarding instead (J07)
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();
        int before = server.requests.size();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppRun.runStartedServices();
        waitFor("launch config", () -> server.requests.subList(before, server.requests.size())
                .contains("POST mobileapi/en/sys/app/launch"));
        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    private static Fragment currentTab(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(activity.tabhost.getCurrentTabTag());
    }

    /** J01: permission granted, launch config from the stand-in, main screen with its three tabs. */
    @Test
    public void j01_launchOpensMainScreenWithThreeTabs() throws Exception {
        MainActivity main = launchToMain(server).get();

        assertTrue(currentTab(main) instanceof HomeFragmentContainer);
        waitFor("home feed", () -> server.requests.contains("GET mobileapi/en/index/news/dynamic"));
        main.tabhost.setCurrentTab(0);
        assertTrue(currentTab(main) instanceof FragmentExhibition);
        waitFor("exhibitions", () -> server.requests.contains("GET mobileapi/en/exhibition/index"));
        main.tabhost.setCurrentTab(2);
        assertTrue(currentTab(main) instanceof MeFragment);
    }

    /** J01: the storage permission refused: the app's toast, and the launcher closes. */
    @Test
    public void j01_permissionDeniedToastsAndFinishes() {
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

            main.pause().resume();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            server.object("launch").getAsJsonArray("versions").remove(version);
        }
    }
}
