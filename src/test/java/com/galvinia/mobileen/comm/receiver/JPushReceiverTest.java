/*
 * Checks which screen a tapped push notification opens. open broadcasts JPush's
 * notification-opened action with the payload as its extras, idles the main looper so the receiver
 * runs, and returns the activity it started. appInFront sets the task the activity manager reports
 * on top, and that decides whether the main screen starts before the target. The payload's page
 * and pageType pick the screen, and pageId, or media.playId for audio and video, goes into the
 * extra that screen reads.
 */
package com.galvinia.mobileen.comm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.NotificationMessage;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Android's answer to "which task is on top": this app's, or the home screen's. */
    private void appInFront(boolean front) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(front ? app.getPackageName() : "com.android.launcher", "Top");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** A notification tapped, as JPush broadcasts it. */
    private Intent open(String extras) {
        // The category is the app's package and the payload travels under JPush's extra key, as a
        // tapped notification arrives.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing, and the empty-payload checks rely on
        // that.
        return shadowOf(app).getNextStartedActivity();
    }

    /** J78: each payload kind opens its screen with the ids the screen reads. */
    @Test
    public void j78_notificationOpensItsScreen() {
        appInFront(true);
        // Each row holds a payload, the expected screen, the extra's name and its value. A bare
        // newsId opens the news details, as page 1 with pageType 1 does. Page 1 with pageType 4 or
        // 5 opens audio or video with media.playId. Pages 2 to 6 with pageType 0 open category,
        // exhibition, job, company and bid details.
        Object[][] cases = {
                {"{\"newsId\":\"n1\"}", NewsDetailsActivity.class, "newsId", "n1"},
                {"{\"page\":\"1\",\"pageType\":\"1\",\"pageId\":\"n2\"}", NewsDetailsActivity.class, "newsId", "n2"},
                {"{\"page\":\"1\",\"pageType\":\"4\",\"pageId\":\"n3\",\"media\":{\"playId\":\"a3\"}}", ActivityNewsDetailAudio.class, "audioId", "a3"},
                {"{\"page\":\"1\",\"pageType\":\"5\",\"pageId\":\"n4\",\"media\":{\"playId\":\"v4\",\"size\":\"12\"}}", ActivityNewsDetailVideo.class, "videoId", "v4"},
                {"{\"page\":\"2\",\"pageType\":\"0\",\"pageId\":\"c1\"}", ActivityCategoryDetail.class, "categoryId", "c1"},
                {"{\"page\":\"3\",\"pageType\":\"0\",\"pageId\":\"e1\"}", ActivityExhibitionDetail.class, "exhibitionId", "e1"},
                {"{\"page\":\"4\",\"pageType\":\"0\",\"pageId\":\"j1\"}", ActivityJobDetail.class, "id", "j1"},
                {"{\"page\":\"5\",\"pageType\":\"0\",\"pageId\":\"co1\"}", ActivityCompanyDetail.class, "id", "co1"},
                {"{\"page\":\"6\",\"pageType\":\"0\",\"pageId\":\"b1\"}", ActivityBidDetail.class, "id", "b1"},
        };
        // getNextStartedActivity removes what it returns, so each case sees only its own start;
        // the payload is the assertion message that names a failing row.
        for (Object[] c : cases) {
            Intent target = open((String) c[0]);
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), target.getComponent().getClassName());
            assertEquals((String) c[0], c[3], target.getStringExtra((String) c[2]));
        }
        // The video row above only checks the play id, so this repeat checks that media.size is
        // passed on as videoSize.
        assertEquals("12", open("{\"page\":\"1\",\"pageType\":\"5\",\"pageId\":\"n4\",\"media\":{\"playId\":\"v4\",\"size\":\"12\"}}")
                .getStringExtra("videoSize"));
    }

    /** J78: with the app not in front the main screen opens first; empty or unknown payloads open nothing. */
    @Test
    public void j78_backgroundOpensMainFirstAndEmptyOpensNothing() {
        appInFront(false);
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"page\":\"6\",\"pageType\":\"0\",\"pageId\":\"b1\"}";
        // Calls the JPush callback directly, with no broadcast or looper idle, so only this call's
        // starts are queued.
        new JPushMessageReceiver().onNotifyMessageOpened(app, message);
        // started together, main screen first (read back newest first)
        assertEquals(ActivityBidDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        appInFront(true);
        // An empty payload, page 0 and a payload without pageType each start nothing, so open
        // returns null for each.
        assertNull(open(""));
        assertNull(open("{\"page\":\"0\",\"pageType\":\"1\",\"pageId\":\"n1\"}"));
        assertNull(open("{\"page\":\"1\",\"pageId\":\"n1\"}"));
    }
}
