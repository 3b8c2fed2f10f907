/*
 * Robolectric tests of commenting across the article, comment list, comment detail, "My Comments"
 * and survey screens, against the shared in-process backend. Screens start with the item id under
 * "newsId". follow turns the last started intent into the next screen. Helpers type into the
 * latest dialog and tap its send button, find list rows by visible text, and read or remove stored
 * comments in the server's "comments" array. Tests that add comments remove them afterwards,
 * mostly in finally blocks, so the seeded data stays the same for other tests.
 */
package com.galvinia.mobileen.ui.activity.comment;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;
import com.galvinia.mobileen.ui.activity.user.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** Types into the comment dialog on screen and taps its send button. */
    static void typeAndSend(String text) {
        // Works only on the most recent dialog, which must already be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Assumes the dialog content's first child holds the EditText at index 0 and the send
        // button at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(text);
        root.getChildAt(1).performClick();
    }

    static void idle() {
        // Advances the main looper's clock by one second and runs every task due within it,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A screen started as the app starts it, with the item's id under "newsId". */
    private static <T extends Activity> T start(Class<T> type, String newsId) {
        // An explicit component intent, so the started activity is built with the class and extras
        // the app would send.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("newsId", newsId))
                .setup().get();
    }

    /** The row of a comment list (or of the detail screen) that shows the given text, laid out on screen. */
    static View row(Activity activity, String text) throws InterruptedException {
        // The wait's result is not kept, so the row is looked up again once it exists.
        waitFor("row " + text, () -> shown(activity, text) != null);
        return shown(activity, text);
    }

    static View shown(Activity activity, String text) {
        // Every screen passed here must hold a pull-refresh list with the id pullRefreshView.
        PullRefreshRecyclerView list = activity.findViewById(R.id.pullRefreshView);
        RecyclerView rv = list.refreshableView.getRecyclerView();
        // Only attached children are scanned, so a row scrolled off screen or not yet laid out is
        // not found and null is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static TextView in(View row, int id) {
        return row.findViewById(id);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private List<JsonObject> stored(String kind, String resourceId, String intro) {
        // BackendServer.text can yield null, which these equals calls on the fixed side turn into
        // a non-match instead of an exception.
        return server.select("comments", c -> kind.equals(BackendServer.text(c, "kind"))
                && resourceId.equals(BackendServer.text(c, "resourceId")) && intro.equals(BackendServer.text(c, "intro")));
    }

    private void remove(List<JsonObject> comments) {
        for (JsonObject c : comments) {
            // Removes each given record from the live array, so later lookups no longer see it.
            server.array("comments").remove(c);
        }
    }

    /** J36: the article's comment bar while logged out: the login gate, then the text goes out after login. */
    @Test
    public void j36_commentOnArticleAfterLogin() throws Exception {
        // Clearing the session and refreshing the client sends the comment attempt out with no
        // signed-in user.
        LoginSession.clearLoginInfo();
        ApiClient.getInstance().refresh();
        NewsDetailsActivity article = start(NewsDetailsActivity.class, "n2");
        idle();
        article.findViewById(R.id.tv_comment).performClick();
        // While logged out, sending does not store anything; it starts LoginActivity instead.
        typeAndSend("Nice kitchen ideas");

        Intent login = shadowOf(article).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppRun.signIn(server);
        // Returning RESULT_OK from the login screen makes the article send the pending comment as
        // the user now signed in.
        shadowOf(article).receiveResult(login, Activity.RESULT_OK, null);

        waitFor("comment stored", () -> !stored("subject", "n2", "Nice kitchen ideas").isEmpty());
        List<JsonObject> mine = stored("subject", "n2", "Nice kitchen ideas");
        try {
            assertEquals("u1", BackendServer.text(mine.get(0), "userId"));
            String id = BackendServer.text(mine.get(0), "id");
            WebView page = article.findViewById(R.id.webView);
            // The stored comment's id is used to check that the page was told to append exactly
            // that comment.
            waitFor("appendComment", () -> ("javascript:appendComment('" + id + "')").equals(shadowOf(page).getLastLoadedUrl()));
        } finally {
            remove(mine);
        }
    }

    /** J36: after a reply to a comment on the article, the bar's comment button comments on the article again. */
    @Test
    public void j36_commentAfterReplyGoesToArticle() throws Exception {
        AppRun.signIn(server);
        NewsDetailsActivity article = start(NewsDetailsActivity.class, "n1");
        idle();
        try {
            article.onPathSelected("cm3", 2); // the page: reply to comment cm3
            typeAndSend("Yes, ours is 40 m²");
            waitFor("reply stored", () -> !stored("subject", "n1", "Yes, ours is 40 m²").isEmpty());
            Thread.sleep(510); // the app's click throttle counts wall-clock time
            article.findViewById(R.id.tv_comment).performClick();
            typeAndSend("Where is the lamp from?");
            // At least one stored copy must be top level, with no atCommentId, which shows the
            // reply target did not carry over.
            waitFor("comment stored", () -> stored("subject", "n1", "Where is the lamp from?").stream()
                    .anyMatch(c -> BackendServer.text(c, "atCommentId") == null));
        } finally {
            // Both texts are removed whether or not the waits succeeded.
            remove(stored("subject", "n1", "Yes, ours is 40 m²"));
            remove(stored("subject", "n1", "Where is the lamp from?"));
        }
    }

    /** J37: article → all comments with their replies; like and unlike; more replies → the reply list. */
    @Test
    public void j37_readCommentsAndRepliesLikeAndUnlike() throws Exception {
        AppRun.signIn(server);
        NewsDetailsActivity article = start(NewsDetailsActivity.class, "n1");
        // Tapping the article's comment area opens the full comment list.
        article.findViewById(R.id.rl_detail_comment).performClick();
        CommentListActivity list = follow(article, CommentListActivity.class);

        View row = row(list, "Love the calm palette.");
        assertTrue(AppRun.texts(row).contains("Thanks, we used linen curtains."));
        // cm1 starts with one like; the tap below raises it to two.
        assertEquals("1", in(row, R.id.tv_like_num).getText().toString());
        in(row, R.id.tv_like_num).performClick();
        // The row is looked up again each time because the list may rebind it after the count
        // changes.
        waitFor("liked", () -> "2".equals(in(shown(list, "Love the calm palette."), R.id.tv_like_num).getText().toString()));
        JsonObject cm1 = server.select("comments", c -> "cm1".equals(BackendServer.text(c, "id"))).get(0);
        // The like is stored per user in the comment's praisedBy array.
        assertTrue(cm1.getAsJsonArray("praisedBy").toString().contains("u1"));
        idle();
        in(row(list, "Love the calm palette."), R.id.tv_like_num).performClick();
        waitFor("unliked", () -> "1".equals(in(shown(list, "Love the calm palette."), R.id.tv_like_num).getText().toString()));
        // Unliking removes u1 and leaves only the like that was already there.
        assertEquals("[\"u3\"]", cm1.getAsJsonArray("praisedBy").toString());

        in(row(list, "Love the calm palette."), R.id.tv_more_reply).performClick();
        CommentDetailsActivity details = follow(list, CommentDetailsActivity.class);
        row(details, "Thanks, we used linen curtains.");
        // The detail screen loads its replies through the reply endpoint.
        assertTrue(server.requests.contains("GET mobileapi/en/subject/comment/reply"));
    }

    /** J38: my new comment in the list, "delete", confirm: the row goes and the stand-in drops it. */
    @Test
    public void j38_deleteMyComment() throws Exception {
        AppRun.signIn(server);
        CommentListActivity list = start(CommentListActivity.class, "n1");
        row(list, "Love the calm palette.");
        // The list screen has its own comment bar, so a comment can be added without returning to
        // the article.
        list.findViewById(R.id.tv_comment).performClick();
        typeAndSend("Too dark for me");
        View mine = row(list, "Too dark for me");
        // Exactly one stored copy must exist, so a double send would fail here.
        assertEquals(1, stored("subject", "n1", "Too dark for me").size());

        in(mine, R.id.tv_delete).performClick();
        // Deleting asks for confirmation; the sure button in the confirm dialog does the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", () -> stored("subject", "n1", "Too dark for me").isEmpty());
        // Both the server copy and the visible row must disappear.
        waitFor("row gone", () -> !AppRun.texts(list).contains("Too dark for me"));
    }

    /** J39: Me → My Comments lists what I wrote; a reply from there is stored. */
    @Test
    public void j39_manageMyComments() throws Exception {
        AppRun.signIn(server);
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        Screens.tapText(main, "My Comments");
        UserCommentManagerActivity mine = follow(main, UserCommentManagerActivity.class);

        View row = row(mine, "Thanks, we used linen curtains.");
        in(row, R.id.tv_reply).performClick();
        typeAndSend("And wool rugs");
        waitFor("reply stored", () -> !stored("subject", "n1", "And wool rugs").isEmpty());
        // The reply is removed after the wait; an earlier failure leaves it in place.
        remove(stored("subject", "n1", "And wool rugs"));
    }

    /**
     * Builds a subject comment on n3. A non-null rootId makes it a reply by setting rootId and
     * atCommentId to the root, and each record starts with an empty praisedBy array.
     */
    private static JsonObject record(String id, String rootId, String userId, String intro) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", "subject");
        c.addProperty("resourceId", "n3");
        if (rootId != null) {
            c.addProperty("rootId", rootId);
            c.addProperty("atCommentId", rootId);
        }
        c.addProperty("userId", userId);
        c.addProperty("userName", userId);
        c.addProperty("intro", intro);
        c.addProperty("addTimes", "2027-12-02 08:00");
        c.add("praisedBy", new JsonArray());
        return c;
    }

    /**
     * Rules under J36–J38: a reply past 99 shows "99+"; on the detail screen my deleted reply
     * leaves the list, and deleting the comment itself closes the screen with isDelete.
     */
    @Test
    public void replyCountAndDeleteOnDetailScreen() throws Exception {
        AppRun.signIn(server);
        // One root by u1 plus 99 replies by u2 gives a reply count of exactly 99, the edge where
        // the label still shows the number.
        server.array("comments").add(record("cm9000", null, "u1", "Busy thread"));
        for (int i = 1; i <= 99; i++) {
            server.array("comments").add(record("cm" + (9000 + i), "cm9000", "u2", "reply " + i));
        }
        try {
            CommentListActivity list = start(CommentListActivity.class, "n3");
            assertTrue(AppRun.texts(row(list, "Busy thread")).contains("99 comments"));
            in(row(list, "Busy thread"), R.id.tv_reply).performClick();
            // A 100th reply pushes the count past 99, so the label switches to "99+ comments".
            typeAndSend("One more");
            waitFor("99+", () -> AppRun.texts(list).contains("99+ comments"));

            // Lets pending main-thread work settle before the next tap.
            idle();
            in(row(list, "Busy thread"), R.id.tv_more_reply).performClick();
            CommentDetailsActivity details = follow(list, CommentDetailsActivity.class);
            // "One more" was written by the signed-in user, so its row offers delete.
            in(row(details, "One more"), R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            waitFor("reply gone", () -> shown(details, "One more") == null && stored("subject", "n3", "One more").isEmpty());

            idle();
            // Deleting the root comment itself ends the detail screen instead of only removing a
            // row.
            in(row(details, "Busy thread"), R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            waitFor("closed", details::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
            // The result carries isDelete set to true, so the screen that opened the detail can
            // drop the comment.
            assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("isDelete", false));
            assertTrue(stored("subject", "n3", "Busy thread").isEmpty());
        } finally {
            // Removes every comment on n3, which covers the root, the 99 seeded replies and any
            // reply left over.
            remove(server.select("comments", c -> "n3".equals(BackendServer.text(c, "resourceId"))));
        }
    }

    /** J37: a survey comment with four images opens its detail, where the third image shown opens the preview at it. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void j37_fourImagePreviewStartsAtTappedImage() throws Exception {
        // Starts from a subject record, then moves it to survey s1 so it shows under that survey.
        JsonObject four = record("cm9100", null, "u2", "Four pics");
        four.addProperty("kind", "survey");
        four.addProperty("resourceId", "s1");
        JsonArray images = new JsonArray();
        // Four image entries, all pointing at the same file.
        for (int i = 0; i < 4; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("fileUrl", "files/survey-c1.png");
            images.add(image);
        }
        four.add("images", images);
        server.array("comments").add(four);
        try {
            ActivityNewsQuestionnaire survey = start(ActivityNewsQuestionnaire.class, "s1");
            waitFor("survey comment", () -> AppRun.withText(survey.getWindow().getDecorView(), "Four pics") != null);
            View row = AppRun.withText(survey.getWindow().getDecorView(), "Four pics");
            // Walks up from the text view to the view directly inside the RecyclerView, so the
            // click lands on the whole row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            CommentDetailsActivity details = follow(survey, CommentDetailsActivity.class);
            row(details, "Four pics").findViewById(R.id.iv_image_3).performClick();
            Intent preview = shadowOf(details).getNextStartedActivity();
            assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
            // iv_image_3 is the third image, and the preview receives its zero-based position, 2.
            assertEquals(2, preview.getIntExtra("position", -1));
        } finally {
            server.array("comments").remove(four);
        }
    }
}
