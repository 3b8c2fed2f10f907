/*
 * Robolectric tests of the bid detail screen, run against the in-process backend that
 * AppRun.server() returns. setUp snapshots the bidViews array and tearDown stores it back, because
 * opening any bid adds to it. open starts the screen with a bid id and blocks until the bid has
 * loaded. find searches a dialog's view tree. Tests that post comments snapshot bidComments first
 * and, in a finally block, drop every comment that was not in the snapshot.
 */
package com.galvinia.mobileen.ui.activity.bid;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityBidDetailTest {

    private BackendServer server;
    private JsonArray viewed;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // A deep copy is needed because opening a bid changes the live array; a plain reference
        // would change along with it and restore nothing.
        viewed = server.array("bidViews").deepCopy();
    }

    /** Opening a bid records it among the user's recent views: put them back. */
    @After
    public void tearDown() {
        // Stores the setUp snapshot back under the bidViews key, so views recorded by one test
        // cannot reorder another test's "recently viewed" list.
        server.state.add("bidViews", viewed);
    }

    /** Opens a bid as a banner or list row does: by its id. */
    private static ActivityBidDetail open(String id) throws InterruptedException {
        // setup() drives the activity through create, start and resume, so the load request is
        // already under way when this returns; the id extra is the only input the screen gets.
        ActivityBidDetail detail = Robolectric.buildActivity(ActivityBidDetail.class, new Intent().putExtra("id", id)).setup().get();
        // The bid loads asynchronously, so callers polling views before mData is set would see
        // empty fields.
        waitFor("bid", () -> detail.mData != null);
        return detail;
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child in index
     * order. It returns the first match or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before the
        // cast is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J69: the project page is cached and shown with its comment count; share and a new comment. */
    @Test
    public void j69_readBidWithCommentsAndShare() throws Exception {
        AppRun.signIn(server);
        ActivityBidDetail detail = open("b1");
        String page = shadowOf(detail.webView).getLastLoadedUrl();
        // The detail page is a local HTML file named after the bid id, not a remote URL; the
        // message argument shows the actual URL when this fails.
        assertTrue(page, page.startsWith("file://") && page.endsWith("/bid_b1.html"));
        assertTrue(new String(Files.readAllBytes(Paths.get(page.substring("file://".length())))).contains("市政府办公家具采购项目"));
        // The server data for b1 has one comment, so the bar's count reads "1".
        assertEquals("1", detail.tvCommentNum.getText().toString());

        detail.btnShare.performClick();
        // Runs the posted main-thread work so the dialog is actually shown before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(510); // the app's click throttle counts wall-clock time

        detail.findViewById(com.galvinia.mobileen.R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof CommentInputDialog);
        find(input.getWindow().getDecorView(), EditText.class).setText("何时开标？");
        // Snapshot of all comments before sending, used by the finally block to remove only what
        // this test adds.
        List<JsonObject> before = server.select("bidComments", c -> true);
        try {
            ((ViewGroup) find(input.getWindow().getDecorView(), EditText.class).getParent()).getChildAt(1).performClick();
            // Requires exactly one stored comment with this text; a duplicate send would fail the
            // wait.
            waitFor("comment stored", () -> server.select("bidComments", c -> "何时开标？".equals(c.get("intro").getAsString())).size() == 1);
            JsonObject comment = server.select("bidComments", c -> "何时开标？".equals(c.get("intro").getAsString())).get(0);
            assertEquals("b1", comment.get("subjectId").getAsString());
            // After storing, the screen tells the page to append the new comment by loading a
            // javascript: URL that carries the new comment's id.
            waitFor("comment shown", () -> String.valueOf(shadowOf(detail.webView).getLastLoadedUrl())
                    .equals("javascript:appendComment('" + comment.get("id").getAsString() + "')"));
        } finally {
            // Any comment absent from the snapshot was created here and is removed, even if an
            // assertion above failed.
            server.select("bidComments", c -> !before.contains(c)).forEach(server.array("bidComments")::remove);
        }
    }

    /** J70: favourite the bid, then take it back: stored per user, the button follows. */
    @Test
    public void j70_favouriteAndUnfavouriteBid() throws Exception {
        AppRun.signIn(server);
        // The request count before opening lets the wait below ignore favourite-state requests
        // made by earlier tests.
        int before = server.requests.size();
        ActivityBidDetail detail = open("b3");
        // lastIndexOf at or past the earlier size proves the favourite-state request was made by
        // this screen.
        waitFor("favourite state", () -> server.requests.lastIndexOf("GET mobileapi/en/biding/favorite/joined") >= before);
        Thread.sleep(510); // the state's answer lands, and the app's click throttle counts wall-clock time
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.btnFavorite.isSelected());

        detail.btnFavorite.performClick();
        waitFor("favourited", () -> detail.btnFavorite.isSelected());
        // Exactly one favourite row for bid b3 and user u1 must exist after one tap.
        assertEquals(1, server.select("bidFavorites", f -> "b3".equals(f.get("bidId").getAsString())
                && "u1".equals(f.get("userId").getAsString())).size());

        // Waits out the click throttle again so the second tap is not swallowed.
        Thread.sleep(510);
        detail.btnFavorite.performClick();
        waitFor("unfavourited", () -> !detail.btnFavorite.isSelected());
        // After the second tap, no favourite row of any user is left for b3.
        assertTrue(server.select("bidFavorites", f -> "b3".equals(f.get("bidId").getAsString())).isEmpty());
    }

    /** Types the text into the open comment dialog and taps Send. */
    private static void send(String text) {
        // Runs pending main-thread work so the dialog just requested is the latest one and is on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The Send button is taken as the second child of the EditText's parent, so this depends
        // on that layout order.
        find(dialog, EditText.class).setText(text);
        ((ViewGroup) find(dialog, EditText.class).getParent()).getChildAt(1).performClick();
    }

    /** J69: after a reply to a comment on the page, the bar's comment button comments on the bid again. */
    @Test
    public void j69_commentAfterReplyGoesToBid() throws Exception {
        AppRun.signIn(server);
        ActivityBidDetail detail = open("b1");
        List<JsonObject> before = server.select("bidComments", c -> true);
        try {
            detail.webView.getJsHandler().onPathSelected("bc1", 2); // the page: reply to comment bc1
            send("同问");
            // A reply is recognised by atCommentId pointing at bc1.
            waitFor("reply stored", () -> server.select("bidComments", c -> "bc1".equals(BackendServer.text(c, "atCommentId"))).size() > 0);
            Thread.sleep(510); // the app's click throttle counts wall-clock time
            detail.findViewById(com.galvinia.mobileen.R.id.tv_comment).performClick();
            send("开标时间？");
            // The bar's comment must target the bid itself, with no atCommentId, which shows the
            // reply target was cleared after the reply.
            waitFor("comment stored", () -> !server.select("bidComments", c -> "开标时间？".equals(BackendServer.text(c, "intro"))
                    && "b1".equals(BackendServer.text(c, "subjectId")) && BackendServer.text(c, "atCommentId") == null).isEmpty());
        } finally {
            server.select("bidComments", c -> !before.contains(c)).forEach(server.array("bidComments")::remove);
        }
    }
}
