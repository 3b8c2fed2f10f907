/*
 * Tests password recovery, starting from the login screen's forgot link. The SMS route leads to an
 * accounts screen where one account gets a new password, and the e-mail route leads to a sent
 * page. setUp keeps u2's record and tearDown restores it, since the SMS test changes that
 * password. A separate test opens the accounts screen directly through foundPwd for phones with no
 * usable account. It checks that no error reaches RxJava's global handler and that no reset
 * request is sent.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.getSmsCode;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.outbox;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static com.galvinia.mobileen.ui.activity.user.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private BackendServer server;
    private JsonObject saved;
    private ForgetPwdActivity forget;

    /** From the login screen's "forgot" link. */
    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // u2 is the account whose password the SMS reset changes.
        saved = user(server, "u2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pwd);
        forget = next(login);
    }

    @After
    public void tearDown() {
        Screens.restore(server, saved);
        Screens.stop();
    }

    /** J16: phone, graphic code and SMS; then one of the phone's accounts gets a new password. */
    @Test
    public void j16_resetPasswordBySms() throws Exception {
        type(forget, R.id.et_phone, "13900000000");
        getSmsCode(forget, server);
        tap(forget, R.id.btn_send);
        // The accounts screen starts only after the server replies; peeking waits without
        // consuming the intent that next reads.
        waitFor("accounts screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        FoundPwdActivity found = next(forget);
        waitFor("accounts", () -> texts(found).contains("brand_a"));
        type(found, R.id.et_pwd, "brandA2");
        type(found, R.id.et_pwd_confirm, "brandA3");
        tap(found, R.id.btn_sure);
        // Mismatched password entries stop at this toast and leave the login screen unopened.
        assertEquals("Confirm password not match", ShadowToast.getTextOfLatestToast());
        type(found, R.id.et_pwd_confirm, "brandA2");
        tap(found, R.id.btn_sure);

        waitFor("login screen", () -> shadowOf(found).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        // The server's u2 record now stores the new password.
        assertEquals("brandA2", text(user(server, "u2"), "password"));
    }

    /** J16: when the accounts request is refused, or the phone has no linked account, nothing fails and confirm resets nothing. */
    @Test
    public void j16_noLinkedAccountResetsNothing() throws Exception {
        // what the app's answers throw on the main thread ends up here (on a phone it ends the app)
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Marking 13911112222 as verified makes it the phone with no linked account. 13911113333
        // stays unmarked and covers the refused request.
        server.object("passport").getAsJsonObject("verifiedMobiles").addProperty("13911112222", true);
        // Requests logged before this index are the only ones a reset may appear among.
        int before = server.requests.size();
        try {
            for (String mobile : new String[]{"13911113333", "13911112222"}) {
                FoundPwdActivity found = foundPwd(mobile);
                type(found, R.id.et_pwd, "brandA2");
                type(found, R.id.et_pwd_confirm, "brandA2");
                tap(found, R.id.btn_sure);
            }
        } finally {
            // Clearing the handler and removing the mobile run even on failure, since both are
            // shared across tests.
            RxJavaPlugins.setErrorHandler(null);
            server.object("passport").getAsJsonObject("verifiedMobiles").remove("13911112222");
        }
        assertEquals(Collections.emptyList(), thrown);
        // lastIndexOf gives -1 if no reset was ever sent, or an index below before if one was sent
        // only earlier, so either passes.
        assertTrue(server.requests.lastIndexOf("POST passportapi/en/passport/reset/pwd/sms") < before);
    }

    /** The accounts screen as the forget screen opens it for a phone, once the stand-in has answered its accounts request. */
    private FoundPwdActivity foundPwd(String mobile) throws Exception {
        // Only requests logged after this index count as this screen's accounts request.
        int before = server.requests.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundPwdActivity.class).putExtra("mobile", mobile);
        FoundPwdActivity found = Robolectric.buildActivity(FoundPwdActivity.class, intent).setup().get();
        waitFor("accounts request", () -> server.requests.lastIndexOf("GET passportapi/en/passport/mobile/accounts") >= before);
        // The wait only sees the request arrive; the pause and the looper idle give the screen
        // time to handle the answer before fields are typed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /** J17: the "Via Email" tab: a link goes to the account's address; the "sent" page follows. */
    @Test
    public void j17_resetPasswordByEmail() throws Exception {
        tapText(forget, "Via Email");
        tap(forget, R.id.btn_send);
        // Sending with an empty e-mail field stops at this toast.
        assertEquals("please input Email", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_email, "lin@example.com");
        tap(forget, R.id.btn_send);

        // The sent page starts only after the server accepts the request, so the wait peeks before
        // the intent is read.
        waitFor("sent page", () -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals(EmailSendResultActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // The reset link went to the typed address, as recorded in the server's e-mail outbox.
        assertEquals("lin@example.com", outbox(server, "email"));
    }
}
