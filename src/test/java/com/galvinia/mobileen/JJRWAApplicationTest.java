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
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailVideo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// j03 first: the J05 launches leave main-screen answers in flight, and one handled in j03 binds the
// app's preferences to that earlier screen (its stored version)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class JJRWAApplicationTest {

    /** Opens the app from a web link naming this target and returns what the main screen then starts. */
    private static Intent openFromWebLink(String targetContent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).release();
        BackendServer server = AppRun.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mobileen://open?channelCode=web&targetContent="
                + Uri.encode(targetContent))).setClass(app, LauncherActivity.class);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, link).setup().get();
        AppRun.runStartedServices();
        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** J05: a web link opens the app; once the main screen is up, the page the link names opens. */
    @Test
    public void j05_webLinkOpensItsPage() throws Exception {
        Intent page = openFromWebLink("{\"page\":\"6\",\"pageType\":\"0\",\"pageId\":\"b1\"}");

        assertEquals(ActivityBidDetail.class.getName(), page.getComponent().getClassName());
        assertEquals("b1", page.getStringExtra("id"));
    }

    /** J05: a web link to a video story: the video page opens with the link's media. */
    @Test
    public void j05_webLinkOpensVideoWithItsMedia() throws Exception {
        Intent page = openFromWebLink("{\"page\":\"1\",\"pageType\":\"5\",\"pageId\":\"n6\","
                + "\"media\":{\"playId\":\"vod-video-1\",\"type\":2,\"size\":\"8192\"}}");

        assertEquals(ActivityNewsDetailVideo.class.getName(), page.getComponent().getClassName());
        assertEquals("vod-video-1", page.getStringExtra("videoId"));
        assertEquals("8192", page.getStringExtra("videoSize"));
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
