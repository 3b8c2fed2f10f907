package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    /** The article screen with the intent the feed builds (BannerJumpUtils.openNews). */
    static NewsDetailsActivity open(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("newsId", newsId);
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    static String loadedUrl(NewsDetailsActivity activity) {
        // Null until the WebView has been asked to load anything, which is why it serves as the
        // wait condition.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Built the same way for the URL check and for reading the saved file, so both point at one
     * path.
     */
    static File saved(String newsId) {
        return new File(AppStorage.getInstance(RuntimeEnvironment.getApplication()).getPath(AppStorage.StoragePath.WEB),
                "news_" + newsId + ".html");
    }

    /** J30: the detail is fetched, saved for offline reading and shown; the comment count shows. */
    @Test
    public void j30_readArticle() throws Exception {
        BackendServer server = AppRun.server();
        NewsDetailsActivity article = open("n1");

        waitFor("article page", () -> loadedUrl(article) != null);
        assertEquals("file://" + saved("n1").getAbsolutePath(), loadedUrl(article));
        assertTrue(new String(Files.readAllBytes(saved("n1").toPath()), StandardCharsets.UTF_8).contains("新中式客厅设计趋势"));
        // Counts the server's comments on n1 of kind subject that carry no rootId; the screen's
        // counter must show this number.
        int comments = server.select("comments", c -> "n1".equals(BackendServer.text(c, "resourceId"))
                && "subject".equals(BackendServer.text(c, "kind")) && !c.has("rootId")).size();
        assertEquals(String.valueOf(comments), ((TextView) article.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    /** J30: with the network down, the copy saved by an earlier read is shown. */
    @Test
    public void j30_offlineShowsSavedCopy() throws Exception {
        BackendServer server = AppRun.server();
        NewsDetailsActivity first = open("n2");
        waitFor("first read", () -> loadedUrl(first) != null);

        // Port 1 on loopback refuses connections; clearing ApiClient's instances sends the next
        // screen's requests to that address.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        ApiClient.getInstance().clearInstances();
        try {
            NewsDetailsActivity offline = open("n2");
            waitFor("saved copy", () -> loadedUrl(offline) != null);
            assertEquals("file://" + saved("n2").getAbsolutePath(), loadedUrl(offline));
        } finally {
            // Calling AppRun.server() again is what this test relies on to undo the unreachable
            // base URL for the tests that follow.
            AppRun.server();
        }
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text is collected from its view and joined with spaces; with no toast shown
        // yet this gives null.
        return toast == null ? null : String.join(" ", texts(toast.getView()));
    }

    /** J31: favourite, then unfavourite; the server keeps the user's favourites. */
    @Test
    public void j31_favouriteAndUnfavourite() throws Exception {
        BackendServer server = AppRun.server();
        AppRun.signIn(server);
        try {
            NewsDetailsActivity article = open("n3");
            // Waiting for the favourite-state request lets the button's starting state load before
            // the first tap.
            waitFor("favourite state", () -> server.requests.contains("GET mobileapi/en/subject/favorite/joined"));
            ActivityNewsDetailAudioTest.pastClickThrottle();

            article.findViewById(R.id.btn_favorite).performClick();
            waitFor("favourited", () -> "favorite success".equals(latestToast()));
            assertTrue(article.findViewById(R.id.btn_favorite).isSelected());
            assertTrue(favourites(server).contains(new JsonPrimitive("n3")));

            ActivityNewsDetailAudioTest.pastClickThrottle();
            article.findViewById(R.id.btn_favorite).performClick();
            waitFor("unfavourited", () -> "cancel success".equals(latestToast()));
            assertFalse(article.findViewById(R.id.btn_favorite).isSelected());
            assertFalse(favourites(server).contains(new JsonPrimitive("n3")));
        } finally {
            // Removed whether or not the test got that far; removing an absent element leaves the
            // array unchanged.
            favourites(server).remove(new JsonPrimitive("n3"));
            LoginSession.clearLoginInfo();
        }
    }

    static com.google.gson.JsonArray favourites(BackendServer server) {
        return server.object("favorites").getAsJsonObject("u1").getAsJsonArray("subject");
    }
}
