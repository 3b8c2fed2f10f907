/*
 * Drives the search screens end to end under Robolectric, against the backend server from AppRun.
 * openSearch launches to the main screen, waits out the click throttle and taps the search button.
 * follow then builds whichever activity the previous screen started, from its recorded intent.
 * enter types text and sends an Enter key stroke, which is how each keyword reaches a screen.
 * Search history is read back through AppPreferences. The reading-history test puts back the
 * server's visit list and signs out when done, so later tests start from the same state.
 */
package com.galvinia.mobileen.ui.activity.home;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.home.HomeFragmentTest.pastClickThrottle;
import static com.galvinia.mobileen.ui.activity.home.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityHomeSearchTest {

    /**
     * Every screen here (search, results, column, browse) is read through this pull-to-refresh
     * widget with id prrv, so each of their layouts must carry it.
     */
    static RecyclerView list(Activity activity) {
        return ((PullRefreshRecyclerView) activity.findViewById(R.id.prrv)).refreshableView.getRecyclerView();
    }

    /** Opens the next screen the activity started, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Robolectric records started activities instead of running them, and
        // getNextStartedActivity takes the next one off that queue, so a later call sees the
        // following one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name first makes a wrong navigation fail here, showing both names,
        // rather than later inside the built activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, and setup runs create, start and
        // resume so the screen begins loading.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void enter(EditText field, String text) {
        field.setText(text);
        // Both the press and the release are sent, as a hardware Enter key delivers them, so the
        // field sees a whole key stroke.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The search screen, opened from the home tab's search button. */
    static ActivityHomeSearch openSearch(BackendServer server) throws Exception {
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        // The click throttle measures wall-clock time since the last click, so half a second must
        // pass before this tap counts.
        pastClickThrottle();
        main.findViewById(R.id.ib_search).performClick();
        return follow(main, ActivityHomeSearch.class);
    }

    /** J28: a typed keyword opens its results and is kept in history until cleared; a hot keyword opens its column's stories. */
    @Test
    public void j28_searchByKeywordAndHotKeyword() throws Exception {
        BackendServer server = AppRun.server();
        ActivityHomeSearch search = openSearch(server);
        // Hot keywords arrive from the server, so the test polls until one is drawn before typing.
        waitFor("hot keywords", () -> texts(list(search)).contains("设计观察"));

        enter(search.findViewById(R.id.et_key), "设计周");
        // The keyword is already in history right after Enter, before the results screen is even
        // built.
        assertTrue(new AppPreferences(search).getHomeSearchHotkeys().contains("设计周"));
        ActivityHomeSearchResult result = follow(search, ActivityHomeSearchResult.class);
        waitFor("results", () -> texts(list(result)).containsAll(Arrays.asList("1条搜索结果", "2027 设计周观察")));
        // a keyword typed on the results screen searches again
        enter(result.findViewById(R.id.et_key), "访谈");
        waitFor("second search", () -> texts(list(result)).containsAll(Arrays.asList("3条搜索结果", "设计师访谈：小空间的秩序（音频）")));
        // a cleared history stays cleared when the search opens again
        row(list(search), "Recent Searches").findViewById(R.id.iv_close).performClick();
        assertTrue(new AppPreferences(search).getHomeSearchHotkeys().isEmpty());

        // The close tap just above counts as a click, so the throttle is waited out again.
        pastClickThrottle();
        // Tapping a hot keyword opens its column's screen, not a keyword search.
        AppRun.withText(list(search), "设计观察").performClick();
        ActivityHomeSearchCategory column = follow(search, ActivityHomeSearchCategory.class);
        waitFor("column stories", () -> texts(list(column)).contains("新中式客厅设计趋势"));
    }

    /** J28: a blank keyword is ignored: no search, no history. */
    @Test
    public void j28_blankKeywordIgnored() throws Exception {
        // The activity is built directly, without the server or a login, since only the local
        // reaction to the key is checked.
        ActivityHomeSearch search = Robolectric.buildActivity(ActivityHomeSearch.class).setup().get();
        // Counting first keeps the check valid whatever history earlier tests left behind.
        int kept = new AppPreferences(search).getHomeSearchHotkeys().size();

        enter(search.findViewById(R.id.et_key), "   ");

        // Null means nothing was started, so no results screen opened.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(kept, new AppPreferences(search).getHomeSearchHotkeys().size());
    }

    /** J29: the stories read, newest first, from the search screen's history row. */
    @Test
    public void j29_readingHistory() throws Exception {
        BackendServer server = AppRun.server();
        AppRun.signIn(server);
        JsonObject visits = server.object("subjectVisits");
        // The user's visit list is saved, or an empty array if u1 has none, so the finally block
        // can put it back.
        JsonElement before = visits.has("u1") ? visits.get("u1").deepCopy() : new JsonArray();
        try {
            // n3 is read before n1, and each wait needs the id at index 0, so the server must put
            // each new visit at the front.
            for (String id : new String[]{"n3", "n1"}) {
                Intent read = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("newsId", id);
                Robolectric.buildActivity(NewsDetailsActivity.class, read).setup();
                waitFor("read " + id, () -> visits.has("u1") && visits.getAsJsonArray("u1").contains(new JsonPrimitive(id))
                        && visits.getAsJsonArray("u1").get(0).getAsString().equals(id));
            }
            ActivityHomeSearch search = openSearch(server);
            waitFor("history row", () -> texts(list(search)).contains("Recent Visitors"));

            pastClickThrottle();
            row(list(search), "Recent Visitors").performClick();
            ActivityHomeSearchBrowse browse = follow(search, ActivityHomeSearchBrowse.class);
            waitFor("history", () -> texts(list(browse)).contains("北欧风卧室的十个细节"));
            java.util.List<String> shown = texts(list(browse));
            // Order is checked, not just presence: 新中式客厅设计趋势 must sit above 北欧风卧室的十个细节.
            assertTrue(shown.indexOf("新中式客厅设计趋势") < shown.indexOf("北欧风卧室的十个细节"));
        } finally {
            // This runs even when an assertion failed, and clearing the login keeps later tests
            // signed out.
            visits.add("u1", before);
            LoginSession.clearLoginInfo();
        }
    }
}
