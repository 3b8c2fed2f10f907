/*
 * Robolectric test of the profile screen shown after sign-up, run against the server from
 * Screens.start with user u1 signed in. It edits the name through the change screen, uploads an
 * avatar through a gallery result, then skips, checking that the activity finishes with RESULT_OK.
 * tearDown hands the user record captured at the start to Screens.restore and then stops the
 * server.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static com.galvinia.mobileen.ui.activity.user.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.user.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CompleteUserInfoActivityTest {

    private BackendServer server;
    private JsonObject saved;

    @After
    public void tearDown() {
        Screens.restore(server, saved);
        Screens.stop();
    }

    /** J14: after sign-up: the avatar goes up through the image policy; the name stays on the screen. */
    @Test
    public void j14_completeProfileAfterSignUp() throws Exception {
        server = Screens.start();
        saved = user(server, "u1");
        AppRun.signIn(server);
        CompleteUserInfoActivity screen = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        tapText(screen, "Name");
        Activity change = next(screen);
        type(change, R.id.et_name, "Lin");
        tap(change, R.id.btn_sure);
        // back returns from the change screen to this one, so the name row can be checked after
        // the edit.
        back(change, screen);
        waitFor("name row", () -> texts(screen).contains("Lin"));

        tap(screen, R.id.iv_avatar);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // Answering the recorded intent with RESULT_OK and a photo file makes the screen handle it
        // as a gallery pick, which starts the avatar upload.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, MineAccountSettingActivityTest.photo(screen));
        // The upload is asynchronous, so the test polls the server until u1 has an avatar value
        // instead of checking once.
        waitFor("avatar", () -> text(user(server, "u1"), "avatar") != null);
        // The server keeps the name u1 was seeded with: the name typed on the change screen shows
        // in the row but is not expected on the server.
        assertEquals("Lin Qing", text(user(server, "u1"), "name"));

        tap(screen, R.id.tv_skip);
        // tv_skip both finishes the screen and sets RESULT_OK, so the caller sees the profile step
        // as completed.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
