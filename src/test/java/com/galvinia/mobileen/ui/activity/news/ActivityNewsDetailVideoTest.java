/*
 * Plays the video story through the app's shared AudioPlayerManager under Robolectric, with the
 * network type forced before the page opens. openFromFeed gives ShadowMediaPlayer a 95-second clip
 * for the video file and launches to MainActivity. It scrolls the home feed until the video story
 * appears, taps it, and builds ActivityNewsDetailVideo from the captured intent. On Wi-Fi the
 * player starts by itself inside the page's videoPlayer view and shows the finish panel at the
 * end. On mobile data it waits until the tip's play button is tapped.
 */
package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityNewsDetailVideoTest {

    /**
     * Kept in a field so tearDown can release the shared player even when a test fails.
     */
    private ActivityNewsDetailVideo video;

    /** The app's player outlives activities: released here as the app releases it when it closes. */
    @After
    public void tearDown() {
        if (video != null) {
            AudioPlayerManager.getInstance(video).release();
        }
    }

    /** The device's network becomes the given type, and Android announces it. */
    static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A CONNECTED network of the given type; the broadcast lets the app's receivers notice the
        // change, and idle() runs them before the page opens.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video story, tapped in the home feed. */
    static ActivityNewsDetailVideo openFromFeed(BackendServer server) throws Exception {
        // The clip is 95,000 ms long; the Wi-Fi test later advances the looper 96 seconds so
        // playback runs past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/media-vod-video-1.mp4"),
                new ShadowMediaPlayer.MediaInfo(95_000, 0));
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        RecyclerView feed = ((PullRefreshRecyclerView) main.findViewById(R.id.prrv)).refreshableView.getRecyclerView();
        waitFor("feed", () -> {
            // Scrolling inside the poll repeats on every try, so it takes effect once the feed's
            // items have arrived.
            feed.scrollToPosition(10);
            return texts(feed).contains("展会现场：灯具新品（视频）");
        });
        // Waits out the app's half-second click throttle, which reads the wall clock rather than
        // the looper's.
        Thread.sleep(510);
        // Only rows currently laid out are children; each one showing the video title is clicked.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("展会现场：灯具新品（视频）")) {
                feed.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("vod-video-1", intent.getStringExtra("videoId"));
        // the page's autoplay goes through the same click throttle as the tap
        Thread.sleep(510);
        return Robolectric.buildActivity(ActivityNewsDetailVideo.class, intent).setup().get();
    }

    /** J34: on Wi-Fi the video story plays by itself in the page's player, which shows its finish panel at the end. */
    @Test
    public void j34_watchVideoStoryOnWifi() throws Exception {
        BackendServer server = AppRun.server();
        network(ConnectivityManager.TYPE_WIFI);
        video = openFromFeed(server);
        AudioPlayerManager player = AudioPlayerManager.getInstance(video);

        waitFor("video playing", () -> "vod-video-1".equals(player.getPlayingMediaId()) && player.isPlayingStarted());
        // The player's surface must sit inside the page's videoPlayer view, found by walking up
        // its parents.
        assertEquals(video.findViewById(R.id.videoPlayer), ancestor(player.getSurfaceView(), R.id.videoPlayer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(96));
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoPlayer).findViewById(R.id.rl_finish).getVisibility());
    }

    /** J34: on mobile data the player waits behind its tip until the user chooses to play. */
    @Test
    public void j34_mobileDataWaitsForTheUser() throws Exception {
        BackendServer server = AppRun.server();
        network(ConnectivityManager.TYPE_MOBILE);
        video = openFromFeed(server);
        AudioPlayerManager player = AudioPlayerManager.getInstance(video);
        // Once the article request is in and a second has passed, the page has had time to
        // autoplay; on mobile data it must not have.
        waitFor("article", () -> server.requests.contains("GET mobileapi/en/news/n6"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(false, player.isPlayingStarted());
        View tip = video.findViewById(R.id.rl_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        Thread.sleep(510);
        video.findViewById(R.id.tv_tip_play).performClick();
        waitFor("video playing", () -> "vod-video-1".equals(player.getPlayingMediaId()) && player.isPlayingStarted());
    }

    /**
     * Walks up the parent chain to the first view with the id. It returns null at the root, or
     * when a parent is not a View, such as the window's root.
     */
    static View ancestor(View view, int id) {
        while (view != null && view.getId() != id) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
