/*
 * Robolectric tests for the feedback form opened from the Me tab, plus the type, pickPhoto and
 * received helpers that ActivityContributeTest reuses. Tests fill fields, pick photos by answering
 * the gallery intent with a real PNG written to the cache dir, and submit. received then waits for
 * the named backend server array to grow and returns its newest record. The tests cover a full
 * send with a screenshot upload, removing picked photos, the sending dialog closing with the
 * screen, and the validation messages.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.open;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.openMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cn.lanbetec.activity.GalleryActivity;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void submit(Activity form) {
        // idle(0) runs only tasks already queued on the main looper, without the 500 ms sleep that
        // MeFragmentTest.pause adds.
        MeFragmentTest.idle(0);
        form.findViewById(R.id.btn_submit).performClick();
    }

    /** Taps the image grid's add tile and picks one photo in the gallery (request code 10). */
    static void pickPhoto(Activity form) throws Exception {
        MeFragmentTest.idle(0);
        form.findViewById(R.id.btn_upload).performClick();
        // The intent started by the tap is checked against GalleryActivity, proving that the
        // upload tile opens the gallery.
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File photo = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60x40 PNG is written so the picked path points at a file that exists; the
            // result then carries that path in the selectPhotos list.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", picked));
    }

    /** The last record of that array in the stand-in, once it has grown past a size. */
    static JsonObject received(BackendServer server, String array, int before) throws Exception {
        // Polls until the array is longer than before, then returns its last element. For example,
        // with before 3 it waits for size 4 or more.
        waitFor(array, () -> server.array(array).size() > before);
        return server.array(array).get(server.array(array).size() - 1).getAsJsonObject();
    }

    /** J73: content, phone, e-mail and a screenshot from the gallery: uploaded, then sent (graphics as the start draws them). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j73_sendFeedbackWithAScreenshot() throws Exception {
        FeedBackActivity feedback = open(openMe(server), "Feedback", FeedBackActivity.class);
        type(feedback, R.id.et, "  The map page is slow  ");
        type(feedback, R.id.et_phone, "13800000000");
        type(feedback, R.id.et_email, "lin@example.com");
        pickPhoto(feedback);
        int before = server.array("feedbacks").size();

        submit(feedback);

        JsonObject sent = received(server, "feedbacks", before);
        // The content was typed with spaces on both sides, so this checks it is trimmed before
        // sending.
        assertEquals("The map page is slow", sent.get("content").getAsString());
        assertEquals("lin@example.com", sent.get("email").getAsString());
        assertEquals("12", sent.get("source").getAsString());
        JsonObject upload = server.array("uploads").get(server.array("uploads").size() - 1).getAsJsonObject();
        assertEquals("feedback", upload.get("kind").getAsString());
        assertEquals("[\"" + upload.get("id").getAsString() + "\"]", sent.get("imageResIds").toString());
        waitFor("finish", feedback::isFinishing);
        assertEquals("feedback success", ShadowToast.getTextOfLatestToast());
    }

    /** J73: two photos picked, then one tile deleted and the other: no photo is left. */
    @Test
    public void j73_removeTwoPickedPhotos() throws Exception {
        FeedBackActivity feedback = open(openMe(server), "Feedback", FeedBackActivity.class);
        pickPhoto(feedback);
        pickPhoto(feedback);
        UploadImageLayout grid = feedback.findViewById(R.id.gridLayout);

        // Tile 0 is deleted twice because the test expects the remaining tile to move into
        // position 0 after the first delete.
        grid.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        grid.getChildAt(0).findViewById(R.id.btn_delete).performClick();

        assertTrue(grid.getUploadImgs().isEmpty());
    }

    /** J73: leaving while the screenshot is on its way closes the sending dialog with the screen. */
    @Test
    public void j73_leavingWhileSendingClosesDialog() throws Exception {
        Activity me = openMe(server);
        MeFragmentTest.click(me.getWindow().getDecorView(), "Feedback");
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(me).getNextStartedActivity()).setup();
        FeedBackActivity feedback = controller.get();
        type(feedback, R.id.et, "The map page is slow");
        type(feedback, R.id.et_phone, "13800000000");
        type(feedback, R.id.et_email, "lin@example.com");
        pickPhoto(feedback);
        submit(feedback);
        // The dialog shown by submit is captured while the photo upload is still under way.
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());

        // Taking the activity through pause, stop and destroy must leave the captured dialog no
        // longer showing.
        controller.pause().stop().destroy();

        assertFalse(sending.isShowing());
    }

    /** J73: blank content, blank e-mail and a malformed e-mail are refused with the app's messages. */
    @Test
    public void j73_requiredFieldsAndEmailFormat() throws Exception {
        FeedBackActivity feedback = open(openMe(server), "Feedback", FeedBackActivity.class);
        int before = server.requests.size();

        // Whitespace-only content counts as blank; the valid e-mail makes sure the content message
        // is the one shown.
        type(feedback, R.id.et, "   ");
        type(feedback, R.id.et_email, "lin@example.com");
        submit(feedback);
        assertEquals("please input content", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et, "Hello");
        type(feedback, R.id.et_email, " ");
        submit(feedback);
        assertEquals("please input Email", ShadowToast.getTextOfLatestToast());

        // An address without @ passes the blank check and is refused by the format check.
        type(feedback, R.id.et_email, "lin.example.com");
        submit(feedback);
        assertEquals("email invalid try again", ShadowToast.getTextOfLatestToast());

        // Idling 500 ms gives any request the refusals might have queued time to be sent before
        // the count is compared.
        MeFragmentTest.idle(500);
        assertEquals(before, server.requests.size());
        assertTrue(!feedback.isFinishing());
    }
}
