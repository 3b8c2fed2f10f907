package com.galvinia.mobileen.comm;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // the preferences singleton outlives the previous test's application
        AppPreferences.getInstance(app).release();
        server = AppRun.server();
    }

    private String pref(String name) {
        return AppPreferences.getInstance(app).getValue(name, String.class);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A missing or unreadable file reads as empty, so a waitFor polling a page not yet
            // unpacked keeps looping instead of throwing.
            return "";
        }
    }

    /** J03: the launch brings the server's H5 bundle; a newer one published later arrives on the return from background. */
    @Test
    public void j03_h5BundleKeptCurrent() throws Exception {
        ActivityController<MainActivity> main = LauncherActivityTest.launchToMain(server);
        File recruit = new File(AppStorage.getInstance(app).getPath(AppStorage.StoragePath.ASSETS), "jjrw/index.html");
        // The wait needs both the stored version and the unpacked recruit page, so it holds until
        // the whole first bundle is in place.
        waitFor("bundle 1", () -> "1".equals(pref("version")) && recruit.exists());

        JsonObject sysFile = server.object("launch").getAsJsonObject("sysFile");
        JsonElement published = sysFile.deepCopy();
        JsonObject bundle = new JsonObject();
        bundle.addProperty("jjrw/index.html", "<html><body>招聘 v2</body></html>");
        // The second bundle has one entry, which replaces the recruit page's content, so the page
        // text alone shows which bundle was unpacked.
        server.object("h5Bundles").add("h5-2.zip", bundle);
        sysFile.addProperty("latestVersion", "2");
        JsonArray files = new JsonArray();
        files.add("files/h5-2.zip");
        sysFile.add("files", files);
        try {
            // Makes the activity manager report the home screen on top. Leaving the main screen
            // then looks like the app going to background, and the restart counts as a return that
            // starts the load service run next.
            ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
            home.topActivity = new ComponentName("com.android.launcher", "Home");
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
            main.userLeaving().pause().stop().restart();
            AppRun.runStartedServices();

            waitFor("bundle 2", () -> "<html><body>招聘 v2</body></html>".equals(read(recruit)));
            assertEquals("2", pref("version"));

            // bundle 3 fails to download: version 2 stays stored, so bundle 3 is asked for again later
            sysFile.addProperty("latestVersion", "3");
            files.set(0, new JsonPrimitive("files/h5-3.zip"));
            // The request count taken before the restart lets the wait below accept only a
            // bundle-3 download made after this point, not an earlier request.
            int before = server.requests.size();
            main.start().resume().userLeaving().pause().stop().restart();
            AppRun.runStartedServices();
            waitFor("download", () -> server.requests.lastIndexOf("GET files/h5-3.zip") >= before);
            // After the failed download the stored version must read 2 again, so the next return
            // from background asks for bundle 3 once more.
            waitFor("roll-back to 2", () -> "2".equals(pref("version")));
        } finally {
            server.object("launch").add("sysFile", published);
            server.object("h5Bundles").remove("h5-2.zip");
        }
    }

    /** J04: the first start reports a download code once; later starts send nothing. */
    @Test
    public void j04_firstOpenReportedOnce() throws Exception {
        JsonArray reports = server.array("downloadReports");
        int before = reports.size();

        AppRun.runStartedServices();
        waitFor("first-open report", () -> AppPreferences.getInstance(app).getValue("commitFirstOpenData", Boolean.class));

        assertEquals(before + 1, reports.size());
        // Parsing the reported downloadCode as a UUID fails the test when the code is not in UUID
        // form.
        UUID.fromString(reports.get(before).getAsJsonObject().get("downloadCode").getAsString());
        // the later start runs its requests on the calling thread, so its run has ended when the service returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            AppService.startLoadService(app);
            AppRun.runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Clearing the handler in finally gives later tests the real io scheduler even when
            // the run above throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Still exactly one report more than before, so the second start sent none.
        assertEquals(before + 1, reports.size());
    }
}
