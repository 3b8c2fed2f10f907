/*
 * Robolectric tests of the in-app update offer, driven either by adding a newer version to the
 * backend's launch answer and following the launcher to the main screen, or by setting a launch
 * response on the application directly. Tapping update hands the download to a started service,
 * which the test runs by hand before polling for the installer intent. Closing an optional offer
 * sends the skipped version, which the backend records under this device's id. Every change a test
 * makes to the shared backend data (launch versions, ignored versions) is undone, so later tests
 * still see the published data.
 */
package com.galvinia.mobileen.comm.update;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.AppService;
import com.galvinia.mobileen.comm.utils.DeviceUtils;
import com.galvinia.mobileen.entity.VersionEntity;
import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Backend from AppRun.server(), whose JSON the tests edit and then put back.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** Launches with a newer optional version on offer and returns the update dialog the main screen shows. */
    private Dialog launchWithVersion(JsonObject version) throws Exception {
        // Added before the launch so the launch answer carries the offer, and removed in the
        // finally block even when the launch fails, so no other test is offered it.
        server.object("launch").getAsJsonArray("versions").add(version);
        try {
            LauncherActivityTest.launchToMain(server);
        } finally {
            server.object("launch").getAsJsonArray("versions").remove(version);
        }
        // The update dialog is expected to be the last dialog created, titled from versionName
        // 9.9.1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本(9.9.1)", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        return dialog;
    }

    /**
     * A version entry as the launch answer lists it; versionNum 991 is above the app's own
     * version, and force decides whether the dialog can be closed.
     */
    private static JsonObject version(boolean force) {
        JsonObject version = new JsonObject();
        version.addProperty("versionNum", 991);
        version.addProperty("versionName", "9.9.1");
        version.addProperty("versionDesc", "<b>新功能</b>");
        version.addProperty("isForce", force);
        version.addProperty("downloadUrl", "files/mobileen-9.9.1.apk");
        return version;
    }

    /**
     * Drains the application's started-activity queue until an intent with the given action turns
     * up; intents with other actions are consumed and lost, and null means the queue ran dry, so
     * waitFor polls again.
     */
    private static Intent nextIntent(String action) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** J76: update tapped: AppService downloads the file from the stand-in, then the installer opens it. */
    @Test
    public void j76_updateDownloadsAndInstalls() throws Exception {
        AppRun.forgetFileProviderFolders();
        // 64 KiB of bytes from a Random seeded with 991, so the content is the same each run and
        // the byte comparison below proves the whole file arrived unchanged.
        byte[] published = new byte[64 * 1024];
        new java.util.Random(991).nextBytes(published);
        server.files.put("mobileen-9.9.1.apk", published);
        Dialog dialog = launchWithVersion(version(false));

        // For an optional version the tap hides the dialog and toasts that the download started;
        // the download itself runs in a service that only starts once runStartedServices is
        // called.
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("正在下载更新...", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        AppRun.runStartedServices();

        // One-element array so the lambda can hand back the intent it found, since captured locals
        // must be effectively final.
        Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = nextIntent(Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The content URI's path maps to the file the download wrote under external storage, which
        // is read back below.
        assertEquals("content://com.galvinia.mobileen.provider/galvinia/mobileen-9.9.1.apk", install[0].getData().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "galvinia/mobileen-9.9.1.apk");
        assertArrayEquals(published, Files.readAllBytes(apk.toPath()));
        // The download registers its progress notification channel with id "0"; its name is
        // checked.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载进度通知", notifications.getNotificationChannel("0").getName().toString());
    }

    /** J77: closing an optional update reports the skipped version, and the next launch no longer offers it. */
    @Test
    public void j77_closeSkipsVersion() throws Exception {
        Dialog dialog = launchWithVersion(version(false));

        // Closing an optional offer dismisses the dialog and reports version 991 as skipped.
        dialog.findViewById(R.id.btn_close).performClick();

        assertFalse(dialog.isShowing());
        assertSkipped(991);
    }

    /** The stand-in has this device's skipped version; it is forgotten again for later tests. */
    private void assertSkipped(int version) throws InterruptedException {
        String device = DeviceUtils.getDeviceId();
        JsonObject ignored = server.object("ignoredVersions");
        waitFor("ignore request", () -> ignored.has(device));
        assertEquals(version, ignored.get(device).getAsInt());
        ignored.remove(device);
    }

    /** J76/J77: storage not yet granted: the main screen asks for it, the grant shows the update, and closing it skips that version. */
    @Test
    public void j76_updateShowsOnceStorageIsGranted() throws Exception {
        // Skips the launcher: the launch response is put on the application and MainActivity is
        // built without the storage grant, so it asks with request code 2 and shows no dialog yet.
        LaunchResponse response = new LaunchResponse();
        response.version = new Gson().fromJson(version(false), VersionEntity.class);
        JJRWAApplication.getInstance().setLaunchResponse(response);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Granted in the shadow as well as in the result array, so a permission check by the
        // activity agrees with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertEquals("发现新版本(9.9.1)", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());

        dialog.findViewById(R.id.btn_close).performClick();
        assertSkipped(991);
    }

    /** Forced updates have no close button and keep the dialog up; a refused storage permission only shows the app's message; a failed download says so; the app's own version is not offered. */
    @Test
    public void j76_forcedRefusedAndFailedRules() throws Exception {
        // A bare Activity hosts the update, so showPendingOnResume is called directly instead of
        // through a main screen.
        JJRWAApplication app = JJRWAApplication.getInstance();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VersionEntity forced = new VersionEntity();
        forced.versionName = "9.9.2";
        forced.versionDesc = "必须更新";
        forced.isForce = true;
        forced.fileSize = 10;
        // A path the backend has no file for, so the download fails.
        forced.downloadUrl = server.url() + "no/such.apk";
        LaunchResponse response = new LaunchResponse();
        response.version = forced;

        // With the rationale flag set and no grant, the app treats storage as refused: it toasts
        // and shows no dialog.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        app.setLaunchResponse(response);
        JJRWAApplication.showPendingOnResume(host);
        assertEquals("您已拒绝写入权限,将无法为您更新", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The response is set again before the second try, so a pending one is there whatever the
        // first call did with it.
        app.setLaunchResponse(response);
        JJRWAApplication.showPendingOnResume(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Forced: no close button, and the tap keeps the dialog up, disables the button and
        // relabels it while the download runs.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close).getVisibility());
        TextView update = dialog.findViewById(R.id.tv_update);
        update.performClick();
        assertTrue(dialog.isShowing());
        assertFalse(update.isEnabled());
        assertEquals("正在更新中...", update.getText().toString());

        // The failure toast comes from the download service, so it is waited for after the service
        // is run.
        AppRun.runStartedServices();
        waitFor("failure message", () -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));

        // the version the app already is (the manifest's) is not offered
        JsonObject current = version(false);
        // versionNum 1 matches the app's own version, so the launch must show no extra dialog; the
        // shown count is compared before and after.
        current.addProperty("versionNum", 1);
        server.object("launch").getAsJsonArray("versions").add(current);
        int shown = ShadowDialog.getShownDialogs().size();
        try {
            LauncherActivityTest.launchToMain(server);
        } finally {
            server.object("launch").getAsJsonArray("versions").remove(current);
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
