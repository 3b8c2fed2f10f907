/*
 * Tests the My Subscriptions screen, opened through the Me tab helpers, and its two pager pages: a
 * news feed and a list of subscribed columns. The server's subscription list for u1 is copied
 * before each test and written back after it, since the first test empties it through the toggle.
 * page finds a page's view by fragment class, so lookups stay within that fragment. Signed out,
 * the feed's Log In button and the column toggle both open the login screen and leave the server's
 * subscriptions untouched.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.click;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.open;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.openMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityBookingTest {

    private BackendServer server;
    private JsonElement saved;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // A deep copy is kept so later changes to the server's JSON cannot alter the saved value.
        saved = server.object("subscriptions").get("u1").deepCopy();
    }

    @After
    public void tearDown() {
        // This runs after both tests, so the signed-out test also hands the same list on.
        server.object("subscriptions").add("u1", saved);
    }

    private static View page(ActivityBooking booking, Class<?> fragment) {
        // get throws NoSuchElementException if no fragment of that class is attached, so the pager
        // must have created the page first. That is why the tests switch to page 1 before asking
        // for the column list.
        return booking.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView();
    }

    /** J72: the feed of the subscribed column; on "Lists" its toggle unsubscribes. */
    @Test
    public void j72_subscriptionFeedAndUnsubscribe() throws Exception {
        AppRun.signIn(server);
        ActivityBooking booking = open(openMe(server), "My Subscriptions", ActivityBooking.class);
        waitFor("feed", () -> texts(booking).contains("新中式客厅设计趋势"));

        ((ViewPager) booking.findViewById(R.id.vp_exhibition)).setCurrentItem(1);
        View lists = page(booking, FragmentBookingCategory.class);
        waitFor("columns", () -> texts(lists).contains("设计观察"));
        // The toggle is a sibling of the column title, so the lookup climbs to the title's parent
        // first.
        View row = (View) AppRun.withText(lists, "设计观察").getParent();
        MeFragmentTest.pause();
        row.findViewById(R.id.iv_booking).performClick();

        // The toast is the sign that the unsubscribe call came back.
        waitFor("unsubscribed", () -> "cancel success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.object("subscriptions").getAsJsonArray("u1").size());
    }

    /** J72: logged out, the feed is empty with a "Log In" button, and the button and the toggle open the login. */
    @Test
    public void j72_loggedOutFeedAndToggleAskForLogin() throws Exception {
        // With no session, the screen loads as a guest.
        LoginSession.clearLoginInfo();
        ActivityBooking booking = open(openMe(server), "My Subscriptions", ActivityBooking.class);
        View feed = page(booking, FragmentBookingNews.class);
        waitFor("empty feed", () -> feed.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        click(feed, "Log In");
        // The button only starts the login screen; no login takes place here.
        assertEquals(LoginActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) booking.findViewById(R.id.vp_exhibition)).setCurrentItem(1);
        View lists = page(booking, FragmentBookingCategory.class);
        waitFor("columns", () -> texts(lists).contains("设计观察"));
        MeFragmentTest.pause();
        ((View) AppRun.withText(lists, "设计观察").getParent()).findViewById(R.id.iv_booking).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        // The list still holds entries, so a guest's toggle tap did not reach the server's
        // subscriptions.
        assertTrue(server.object("subscriptions").getAsJsonArray("u1").size() > 0);
    }
}
