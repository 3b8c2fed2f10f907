package com.galvinia.mobileen.ui.activity.home;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragmentTest {

    /** The feed row (a child of the list) that the text heads (a block of several stories shows it further down). */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).indexOf(text) == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** UtilDateTime.isClickFast reads the wall clock: half a second passes, and the looper runs meanwhile. */
    static void pastClickThrottle() throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }

    /** J27: banners, headlines, rows; the next page by cursor; pull to refresh; a row opens. */
    @Test
    public void j27_browseHomeFeedAndOpenItems() throws Exception {
        BackendServer server = AppRun.server();
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        PullRefreshRecyclerView feed = main.findViewById(R.id.prrv);
        RecyclerView list = feed.refreshableView.getRecyclerView();
        waitFor("feed", () -> texts(list).contains("新中式客厅设计趋势"));

        assertTrue(texts(list).containsAll(java.util.Arrays.asList("设计周开幕", "2027 设计周观察　北欧风卧室的十个细节")));
        // the column block of location 3 sits among the rows
        assertTrue(texts(list).contains("设计观察"));
        // the second page (after the cursor of the tenth story) follows
        waitFor("next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("酒店大堂设计案例");
        });
        int blocks = Collections.frequency(server.requests, "GET mobileapi/en/index/block/dynamic");

        // pulled down from the top: blocks and the first page again
        waitFor("top", () -> {
            list.scrollToPosition(0);
            return texts(list).contains("设计周开幕");
        });
        long t = SystemClock.uptimeMillis();
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_MOVE, 700},
                {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], 100, move[1], 0));
        }
        waitFor("refreshed", () -> Collections.frequency(server.requests, "GET mobileapi/en/index/block/dynamic") > blocks
                && !feed.isRefreshing() && texts(list).contains("北欧风卧室的十个细节"));

        pastClickThrottle();
        row(list, "北欧风卧室的十个细节").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n3", opened.getStringExtra("newsId"));
    }

    /** J27: after the main screen is recreated (a rotation), tapping the home tab again does not crash. */
    @Test
    public void j27_reselectHomeAfterRecreate() throws Exception {
        BackendServer server = AppRun.server();
        ActivityController<MainActivity> main = LauncherActivityTest.launchToMain(server);
        waitFor("feed", () -> server.requests.contains("GET mobileapi/en/index/news/dynamic"));
        main.recreate();
        LauncherActivityTest.tapTab(main.get(), 1);
    }
}
