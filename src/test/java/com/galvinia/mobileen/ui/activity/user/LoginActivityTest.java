/*
 * Robolectric tests drive the login screen end to end against the BackendServer that Screens.start
 * returns. They cover password login that needs a captcha after a wrong password, and sign-in
 * through WeChat, QQ, Weibo, Facebook and Google. They also check the form's empty-field checks.
 * Each test builds activities, types and taps through the Screens helpers, and follows started
 * intents by hand with next and back. Replies arrive off the main thread, so tests poll with
 * waitFor. Asserts read toasts, activity results, saved preferences and the server's JSON state.
 * setUp and tearDown release the app's preferences around every test so each one begins signed
 * out.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.outbox;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.getSmsCode;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.pref;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.mine.MineAccountSettingActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set in setUp and shared with the app; tests read its outbox, its request log and its JSON
     * collections through it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so the released preferences and the Facebook init
        // provider are in place when the screens start.
        server = Screens.start();
    }

    @After
    public void tearDown() {
        // Clears the current Facebook token as well, because j11 sets one and it would otherwise
        // leak into the next test.
        Screens.stop();
    }

    /** J08: the login gate of the settings; a wrong password brings the captcha; then logged in. */
    @Test
    public void j08_logInWithPasswordAndCaptcha() throws Exception {
        ActivityController<MineAccountSettingActivity> settings = Robolectric.buildActivity(MineAccountSettingActivity.class).setup();
        // Opened while signed out, the settings screen starts the login for a result; request code
        // 3 is the one checked here.
        ShadowActivity.IntentForResult gate = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(3, gate.requestCode);
        // The login is built from the gate's own intent, so the result handed back later matches
        // the request the settings screen made.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate.intent).setup().get();

        type(login, R.id.et_account, "designer77");
        type(login, R.id.et_pwd, "wrong");
        tap(login, R.id.btn_login);
        // The captcha row only appears after the server has answered the wrong password, which
        // happens asynchronously, so the visibility is polled rather than read once.
        waitFor("captcha", () -> login.findViewById(R.id.ll_img_verity).getVisibility() == View.VISIBLE);
        assertEquals("account or password error", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "secret1");
        tap(login, R.id.btn_login);
        // Once the captcha row is shown, the right password alone is refused on the spot with this
        // toast.
        assertEquals("please input Graphic Code", ShadowToast.getTextOfLatestToast());
        // The captcha the server generated is read from its outbox, as a user would read it off
        // the image.
        type(login, R.id.et_img_verity, outbox(server, "captcha"));
        tap(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login leaves the server's token for u1 in the app preferences.
        assertEquals("tok-u1", pref("token"));

        // The same intent is passed back as the request, with RESULT_OK, so the settings screen
        // reloads; the account's display name appearing in its views shows the profile was
        // fetched.
        shadowOf(settings.get()).receiveResult(gate.intent, Activity.RESULT_OK, null);
        waitFor("profile", () -> AppRun.texts(settings.get()).contains("Lin Qing"));
    }

    /** J10: WeChat answers the sign-in through WXEntryActivity; its code logs in the linked account. */
    @Test
    public void j10_logInWithWeChat() throws Exception {
        // Sets mobileen.wx.api to this server's URL before the login screen is built.
        System.setProperty("mobileen.wx.api", server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_login_by_we_chat);
        // Robolectric has no WeChat app, so the button only toasts; the test then delivers
        // WeChat's reply itself.
        assertEquals("you have not installed WeChat", ShadowToast.getTextOfLatestToast());

        // WeChat's reply, as its app sends it to <package>.wxapi.WXEntryActivity
        SendAuth.Resp reply = new SendAuth.Resp();
        // The code "lin" is what the server is expected to map to user u1, as the later assert on
        // userId shows.
        reply.code = "lin";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        reply.toBundle(args.bundle);
        // MMessageActV2.send starts an activity in the target package rather than calling the
        // login directly, so the reply has to be followed with next.
        MMessageActV2.send(login, args);
        // peekNextStartedActivity leaves the intent in the started list and returns that same
        // object, so the extra added here is present when next builds the activity.
        shadowOf(login).peekNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        next(login);

        // The code exchange runs asynchronously; the login finishing marks that it is done.
        waitFor("login", login::isFinishing);
        assertEquals("u1", pref("userId"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** J10: QQ and Weibo answer the sign-in in their own apps: a new QQ openid goes on to a phone; a cancelled Weibo reply is toasted. */
    @Test
    public void j10_logInWithQqAndWeibo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_login_by_qq);
        Intent qq = shadowOf(login).getNextStartedActivity();
        // The QQ button starts an intent addressed to the QQ package, which is the one that
        // receives the reply below.
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // QQ's reply, as its app hands it back
        shadowOf(login).receiveResult(qq, Activity.RESULT_OK, new Intent()
                .putExtra("openid", "qq-lin-10").putExtra("access_token", "qq-token-10").putExtra("expires_in", "7776000"));
        // An openid the server does not know leads to the phone-binding screen, started only after
        // the server replies, so the test polls for it.
        waitFor("bind phone", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-lin-10", bind.getStringExtra("openId"));
        // The server keeps the unfinished QQ sign-in under thirdPending, keyed by openid and typed
        // "qq".
        JsonObject pending = server.object("passport").getAsJsonObject("thirdPending");
        assertEquals("qq", text(pending.getAsJsonObject("qq-lin-10"), "type"));
        // Removed because the server is shared across tests; the pending entry would otherwise
        // remain for later ones.
        pending.remove("qq-lin-10");

        tap(login, R.id.btn_login_by_wb);
        Intent weibo = shadowOf(login).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        // A cancelled Weibo result with an empty intent only toasts, and nothing further is
        // started.
        shadowOf(login).receiveResult(weibo, Activity.RESULT_CANCELED, new Intent());
        assertEquals("cancel login", ShadowToast.getTextOfLatestToast());
    }

    /** J10, J11: a Facebook sign-in the service doesn't know goes on to a phone: a new account. */
    @Test
    public void j11_bindPhoneToNewFacebookSignIn() throws Exception {
        // A current Facebook token for fb-user-1 is set before the screen exists, so the Facebook
        // tap goes straight on to the server without any other prompt.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", "000000000000000", "fb-user-1",
                null, null, null, null, null, null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_login_by_facebook);
        // fb-user-1 is unknown to the server, so the binding screen follows.
        waitFor("bind phone", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login);
        type(bind, R.id.et_phone, "13700000001");
        getSmsCode(bind, server);
        tap(bind, R.id.btn_sure);
        waitFor("bound", bind::isFinishing);
        // Handing the binding screen's result back is what makes the login screen finish.
        back(bind, login);

        assertTrue(login.isFinishing());
        // The new account is found by the bound phone; select(...).get(0) throws if registration
        // did not create it.
        JsonObject user = server.select("users", u -> "13700000001".equals(text(u, "mobile"))).get(0);
        assertEquals("fb-user-1", text(user.getAsJsonObject("binds").getAsJsonObject("facebook"), "openid"));
        // The login keeps the new account's own token.
        assertEquals(text(user, "token"), pref("token"));
    }

    /** J08: the login form's checks; J10: Google sign-in opens its screen. */
    @Test
    public void j08_emptyFieldsAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_login);
        // An empty form is refused on the account first, before the password is looked at.
        assertEquals("please input Phone / 77° Account", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "designer77");
        tap(login, R.id.btn_login);
        assertEquals("please input password", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.btn_login_by_google);
        // Google sign-in only starts the Google sign-in screen; nothing further is followed here.
        assertEquals(SignInHubActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
