/*
 * Drives the column screen under Robolectric against the local backend. Each test opens it with a
 * categoryId extra, polls its texts with waitFor, then taps the subscribe icon. Signed in, the
 * subscription is switched off and back on; the server's "subscriptions" array for u1 is checked,
 * along with a refetch of the subscriber list after each change. The finally block puts "c1" back
 * and clears the login, so later tests find the starting state. Logged out, the tap must start
 * LoginActivity and send no subscribe POST.
 */
package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityCategoryDetailTest {

    /** The column page with the intent the app builds (BannerJumpUtils.jump, type 2). */
    static ActivityCategoryDetail open(String categoryId) {
        // The extra name has to be the one the activity reads; setup() runs create, start and
        // resume, so the page starts loading before this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCategoryDetail.class)
                .putExtra("categoryId", categoryId);
        return Robolectric.buildActivity(ActivityCategoryDetail.class, intent).setup().get();
    }

    /**
     * Reads the server's live state, so each call sees changes made by the app's requests, and the
     * finally block can edit the array in place.
     */
    static JsonArray subscriptions(BackendServer server) {
        return server.object("subscriptions").getAsJsonArray("u1");
    }

    /** J35: the column and its stories; unsubscribe and subscribe again, the subscribers reloaded each time. */
    @Test
    public void j35_browseColumnAndToggleSubscription() throws Exception {
        BackendServer server = AppRun.server();
        AppRun.signIn(server);
        try {
            ActivityCategoryDetail column = open("c1");
            // Both the column name and a story title must show, so the wait ends only after the
            // column and its story list have both loaded.
            waitFor("column", () -> texts(column).containsAll(java.util.Arrays.asList("设计观察", "新中式客厅设计趋势")));
            // Precondition: the column starts subscribed, so the first tap unsubscribes.
            assertTrue(subscriptions(server).contains(new JsonPrimitive("c1")));

            column.findViewById(R.id.iv_subscribe).performClick();
            // The request is asynchronous, so the server state is only checked after the toast
            // confirms it finished.
            waitFor("unsubscribed", () -> "cancel success".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(subscriptions(server).contains(new JsonPrimitive("c1")));
            waitFor("subscribers", () -> server.requests.contains("GET mobileapi/en/catalog/subscriber"));

            column.findViewById(R.id.iv_subscribe).performClick();
            waitFor("subscribed", () -> "subscript success".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(subscriptions(server).contains(new JsonPrimitive("c1")));
            // Counting exactly two proves a second reload, not the first one seen again.
            waitFor("subscribers again", () -> Collections.frequency(server.requests, "GET mobileapi/en/catalog/subscriber") == 2);
        } finally {
            // Re-added only when missing, so a test that fails midway still leaves the shared
            // subscriptions as it found them, with no duplicate entry.
            if (!subscriptions(server).contains(new JsonPrimitive("c1"))) {
                subscriptions(server).add("c1");
            }
            LoginSession.clearLoginInfo();
        }
    }

    /** J35: logged out, subscribing opens the log-in screen and changes nothing. */
    @Test
    public void j35_subscribeNeedsLogin() throws Exception {
        BackendServer server = AppRun.server();
        ActivityCategoryDetail column = open("c1");
        waitFor("column", () -> texts(column).contains("设计观察"));
        // Snapshot of the request log: lastIndexOf below this index, or -1 if never sent, means no
        // subscribe POST came after the tap.
        int requests = server.requests.size();

        column.findViewById(R.id.iv_subscribe).performClick();

        Intent login = shadowOf(column).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(server.requests.lastIndexOf("POST mobileapi/en/catalog/subscribe") < requests);
    }
}
