/*
 * Tests the account binding list, reached from account settings while signed in as u1, in three
 * flows: changing the bound phone, binding an e-mail address, and unlinking WeChat before linking
 * Facebook. setUp keeps u1's server record as saved and opens the list, waiting until it shows the
 * current phone. tearDown hands saved back to Screens.restore and stops Screens, so each test
 * begins from the same user data. Sub-screens are opened with next, driven with Screens helpers,
 * and left with back so the list shows the change.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.getSmsCode;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.outbox;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static com.galvinia.mobileen.ui.activity.user.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.facebook.AccessToken;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.mine.MineAccountSettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BindAccountActivityTest {

    private BackendServer server;
    private JsonObject saved;
    private BindAccountActivity binding;

    /** Signed in, from the settings' "Account Binding" row to the list of what is bound. */
    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // Held so tearDown can restore u1 after a test changes its mobile, email or binds.
        saved = user(server, "u1");
        AppRun.signIn(server);
        MineAccountSettingActivity settings = Robolectric.buildActivity(MineAccountSettingActivity.class).setup().get();
        tapText(settings, "Account Binding");
        binding = next(settings);
        // The currently bound phone, 13800000000, appearing shows that the list has loaded.
        waitFor("bindings", () -> texts(binding).contains("13800000000"));
    }

    @After
    public void tearDown() {
        Screens.restore(server, saved);
        Screens.stop();
    }

    /** J23: a new phone number, confirmed by the graphic code and the SMS sent to it. */
    @Test
    public void j23_changeBoundPhone() throws Exception {
        tapText(binding, "Phone");
        UpdatePhoneActivity update = next(binding);
        type(update, R.id.et_phone, "13800000009");
        // getSmsCode passes the graphic code and gets the SMS code for the typed phone before
        // confirming.
        getSmsCode(update, server);
        tap(update, R.id.btn_sure);
        // The update screen finishes on success; back then returns to the binding list.
        waitFor("changed", update::isFinishing);
        back(update, binding);

        waitFor("list", () -> texts(binding).contains("13800000009"));
        // The server's u1 record now holds the new mobile as well as the list.
        assertEquals("13800000009", text(user(server, "u1"), "mobile"));
    }

    /** J24: an e-mail address is checked for its form, then bound (to be validated) and listed. */
    @Test
    public void j24_bindEmail() throws Exception {
        tapText(binding, "Email");
        BindEmailActivity bind = next(binding);
        // Tapping bind with an empty field stops at the first toast.
        tap(bind, R.id.btn_bind);
        assertEquals("please input Email", ShadowToast.getTextOfLatestToast());
        // An address without an @ stops at the second, different toast.
        type(bind, R.id.et_email, "lin.studio.example");
        tap(bind, R.id.btn_bind);
        assertEquals("please input valid Email", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_email, "lin@studio.example");
        tap(bind, R.id.btn_bind);
        waitFor("bound", bind::isFinishing);
        back(bind, binding);

        waitFor("list", () -> texts(binding).contains("lin@studio.example"));
        // outbox reports the address the server sent e-mail to, here the one just bound.
        assertEquals("lin@studio.example", outbox(server, "email"));
    }

    /** J25: WeChat unlinked after the prompt; Facebook linked through its sign-in. */
    @Test
    public void j25_unlinkAndLinkAccounts() throws Exception {
        tapText(binding, "WeChat");
        // Tapping a bound WeChat row shows a confirm prompt, taken as Robolectric's most recent
        // dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Are you sure unbinding WeChat ?"));
        prompt.findViewById(R.id.btn_sure).performClick();
        // Confirming removes the weixin key from u1's binds on the server.
        waitFor("unlinked", () -> !user(server, "u1").getAsJsonObject("binds").has("weixin"));

        // Setting the Facebook SDK's current token first lets the Facebook row link with it; the
        // token's user id fb-lin becomes the stored openid.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-25", "000000000000000", "fb-lin",
                null, null, null, null, null, null));
        tapText(binding, "Facebook");
        waitFor("linked", () -> texts(binding).contains("facebook fb-lin"));
        assertEquals("fb-lin", text(user(server, "u1").getAsJsonObject("binds").getAsJsonObject("facebook"), "openid"));
    }
}
