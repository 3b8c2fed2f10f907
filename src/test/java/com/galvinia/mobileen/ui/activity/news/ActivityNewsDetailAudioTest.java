package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.server.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityNewsDetailAudioTest {

    private BackendServer server;
    private ActivityNewsDetailAudio audio;

    /** The stand-in's media files, as the player (MediaPlayer) finds them. */
    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        for (String playId : new String[]{"vod-audio-1", "vod-audio-2", "vod-audio-3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/media-" + playId + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
    }

    /** The app's player outlives activities: released here as the app releases it when it closes. */
    @After
    public void tearDown() {
        if (audio != null) {
            AudioPlayerManager.getInstance(audio).release();
        }
    }

    /**
     * The audio page with the intent the feed builds (BannerJumpUtils.openNews, type 4). Each of its four
     * answers rebuilds the list, and each bind posts an autoplay tap 500 ms on (NewsDetailAudioBaseVH.bindData).
     * The answers land first, with only the frames' time passing, then all those taps run in one go, so the
     * click throttle's wall clock swallows all but the first, as on a device where they land within half a second.
     */
    static ActivityNewsDetailAudio open(String newsId, String audioId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsDetailAudio.class)
                .putExtra("newsId", newsId).putExtra("audioId", audioId);
        ActivityNewsDetailAudio page = Robolectric.buildActivity(ActivityNewsDetailAudio.class, intent).setup().get();
        waitFor("the page's answers", Duration.ZERO, () -> page.newsDetails != null && page.relevanceNews != null
                && page.likeNews != null && page.comments != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    /** UtilDateTime.isClickFast reads the wall clock: half a second passes, and the looper runs meanwhile. */
    static void pastClickThrottle() throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }

    /** The timer icon's dialog; a tap that lands inside the click throttle is swallowed, so it taps again after it. */
    static Dialog openTimer(ActivityNewsDetailAudio page) throws InterruptedException {
        for (int i = 0; i < 3 && !(ShadowDialog.getLatestDialog() instanceof DialogNewsDetailAudioTimer); i++) {
            pastClickThrottle();
            page.findViewById(R.id.iv_time).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNewsDetailAudioTimer);
        return ShadowDialog.getLatestDialog();
    }

    /** J32: the story plays on its own; pause, play again; next plays the playlist's next story; close asks. */
    @Test
    public void j32_listenToAudioStory() throws Exception {
        audio = open("n5", "vod-audio-1");
        AudioPlayerManager player = AudioPlayerManager.getInstance(audio);
        waitFor("playing", player::isPlayingStarted);
        assertEquals("vod-audio-1", player.getPlayingMediaId());
        assertTrue(texts(audio).contains("设计师访谈：光与空间（音频）"));

        pastClickThrottle();
        audio.findViewById(R.id.iv_play).performClick();
        assertTrue(player.isPaused());
        pastClickThrottle();
        audio.findViewById(R.id.iv_play).performClick();
        assertTrue(player.isPlayingStarted());

        pastClickThrottle();
        audio.findViewById(R.id.iv_next).performClick();
        // the next story plays by itself, through the same click throttle
        Thread.sleep(510);
        waitFor("next story", () -> texts(audio).contains("设计师访谈：材料的温度（音频）"));
        waitFor("next playing", () -> "vod-audio-2".equals(player.getPlayingMediaId()));

        // closing while it plays asks first
        audio.findViewById(R.id.btn_close).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Are you sure you want to exit?"));
        assertFalse(audio.isFinishing());
    }

    /** J33: the switch sets 30 minutes, then 15 is chosen: its end time shows, and playback stops then. */
    @Test
    public void j33_sleepTimerStopsPlayback() throws Exception {
        audio = open("n5", "vod-audio-1");
        AudioPlayerManager player = AudioPlayerManager.getInstance(audio);
        waitFor("playing", player::isPlayingStarted);

        Dialog timer = openTimer(audio);
        TextView tip = timer.findViewById(R.id.tv_tip);
        assertEquals("OFF", tip.getText().toString());
        timer.findViewById(R.id.iv_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(30, player.getStopMinutes());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_expand).getVisibility());

        timer.findViewById(R.id.tv_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, player.getStopMinutes());
        assertTrue(tip.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(player.getStopTimeText(), tip.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(player.isPlayingStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(player.isPlayingStarted());
        assertEquals("", player.getStopTimeText());
    }

    /** J33: the switch turns the timer off after a step was chosen, and so does "off" on the settings screen. */
    @Test
    public void j33_switchAndSettingsTurnTimerOff() throws Exception {
        audio = open("n5", "vod-audio-1");
        AudioPlayerManager player = AudioPlayerManager.getInstance(audio);
        Dialog timer = openTimer(audio);
        timer.findViewById(R.id.iv_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        timer.findViewById(R.id.tv_0).performClick();
        timer.findViewById(R.id.iv_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, player.getStopMinutes());

        timer.findViewById(R.id.iv_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        timer.findViewById(R.id.ll_expand).performClick();
        ActivityNewsDetailAudioSetting settings = Robolectric.buildActivity(ActivityNewsDetailAudioSetting.class,
                shadowOf(audio).getNextStartedActivity()).setup().get();
        int[] stopTimes = {0};
        DalvoRoBroadcastManager.Receiver<Object> counter = (context, intent, data) -> stopTimes[0]++;
        DalvoRoBroadcastManager.getInstance(audio).registerReceiver(counter, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");
        try {
            settings.findViewById(R.id.rl_0).performClick();
            // bounded: a switch that flips the timer back on its own would keep the looper busy for good
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            DalvoRoBroadcastManager.getInstance(audio).unregisterReceiver(counter);
        }
        assertEquals(1, stopTimes[0]);
        assertEquals(0, player.getStopMinutes());
    }
}
