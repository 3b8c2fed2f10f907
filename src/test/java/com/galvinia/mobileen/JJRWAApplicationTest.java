package com.galvinia.mobileen;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivity;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JJRWAApplicationTest {

    /** J05: a web link opens the app; once the main screen is up, the page the link names opens. */
    @Test
    public void j05_webLinkOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).release();
        BackendServer server = AppRun.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mobileen://open?channelCode=web&targetContent="
                + Uri.encode("{\"page\":\"6\",\"pageType\":\"0\",\"pageId\":\"b1\"}"))).setClass(app, LauncherActivity.class);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, link).setup().get();
        AppRun.runStartedServices();
        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityBidDetail.class.getName(), page.getComponent().getClassName());
        assertEquals("b1", page.getStringExtra("id"));
    }

    /** J03: with no H5 version stored, the network coming back starts the load service again. */
    @Test
    public void j03_networkBackReloadsWithoutVersion() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).release();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own load service
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("action_load_resource", shadowOf(app).getNextStartedService().getAction());
    }
}
