/*
 * Robolectric tests cover changing the password from the account settings. setUp signs u1 in,
 * waits for the profile and opens UpdatePwdActivity from the Password row. One test changes the
 * password and checks that the session ends. The other checks each local refusal and the server's
 * check of the old password. A deep copy of u1 is taken before anything runs and restored in
 * tearDown, because a successful change rewrites u1's password and drops its token on the shared
 * server.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.pref;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static com.galvinia.mobileen.ui.activity.user.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.mine.MineAccountSettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UpdatePwdActivityTest {

    private BackendServer server;
    /**
     * A copy of u1 taken before sign-in, put back by tearDown.
     */
    private JsonObject saved;
    private UpdatePwdActivity update;

    /** Signed in, from the settings' "Password" row (the account has a password: change it). */
    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        saved = user(server, "u1");
        // Signs in before the settings screen is built, so the screen loads the profile instead of
        // opening the login gate.
        AppRun.signIn(server);
        MineAccountSettingActivity settings = Robolectric.buildActivity(MineAccountSettingActivity.class).setup().get();
        waitFor("profile", () -> texts(settings).contains("Lin Qing"));
        // tapText climbs from the label to the first parent with a click listener, so the whole
        // row is tapped.
        tapText(settings, "Password");
        update = next(settings);
    }

    @After
    public void tearDown() {
        // Restored before stop so the next test finds u1 with its first password and token.
        Screens.restore(server, saved);
        Screens.stop();
    }

    /** J22: the old and new password: the session ends and the phone login opens over main. */
    @Test
    public void j22_changePassword() throws Exception {
        type(update, R.id.et_old_pwd, "secret1");
        type(update, R.id.et_pwd, "secret2");
        type(update, R.id.et_pwd_confirm, "secret2");
        tap(update, R.id.btn_sure_change);
        // The change is answered asynchronously; the success toast marks its end.
        waitFor("changed", () -> "update success".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("secret2", text(user(server, "u1"), "password"));
        // The change removes the token on the server and empties the saved one, which ends the
        // session.
        assertFalse(user(server, "u1").has("token"));
        assertEquals("", pref("token"));
        // the phone login on top of main
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // Both intents are taken off the started list, one for the phone login and one for main.
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    /** J22: each field is needed, the two new ones must match, and the service checks the old one. */
    @Test
    public void j22_passwordChecks() throws Exception {
        tap(update, R.id.btn_sure_change);
        // Fields are checked in order, and the old password comes first.
        assertEquals("please input Old Password", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_old_pwd, "wrong1");
        type(update, R.id.et_pwd, "secret2");
        tap(update, R.id.btn_sure_change);
        // A new password without its confirmation is refused with this toast.
        assertEquals("please input", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_pwd_confirm, "secret3");
        tap(update, R.id.btn_sure_change);
        assertEquals("input Confirm New Password not match", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_pwd_confirm, "secret2");
        tap(update, R.id.btn_sure_change);
        // Only after the local checks pass is the request sent, and the server rejects the wrong
        // old password.
        waitFor("refused", () -> "Old Password error".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves u1's password unchanged on the server.
        assertEquals("secret1", text(user(server, "u1"), "password"));
    }
}
