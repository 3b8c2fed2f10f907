/*
 * Robolectric tests cover account creation through its screens. They register by phone and SMS,
 * refuse a phone that already has an account, create a password account for a pending QQ sign-in,
 * and register a company and complete its contact details. Each test drives the screens with the
 * Screens helpers and waits on asynchronous server replies. The tests then check the
 * BackendServer's users and the saved preferences. Lookups and seeding lock the server, as the
 * Screens helpers also do when they read it.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.getSmsCode;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.outbox;
import static com.galvinia.mobileen.ui.activity.user.Screens.pref;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.DeviceUtils;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.mine.CompleteUserInfoActivity;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /**
     * Returns the first user whose field equals value; get(0) throws IndexOutOfBoundsException
     * when none matches, which fails the test.
     */
    private JsonObject userWith(String field, String value) {
        synchronized (server) {
            return server.select("users", u -> value.equals(text(u, field))).get(0);
        }
    }

    /** J13: register with phone and SMS from the login screen; the profile screen follows. */
    @Test
    public void j13_registerWithPhoneAndSms() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_register);
        RegisterActivity register = next(login);
        type(register, R.id.et_account, "13600000001");
        getSmsCode(register, server);
        tap(register, R.id.btn_register);
        // Even with both codes filled in, registration is refused until the protocol box is
        // ticked.
        assertEquals("please checked the service", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(register, R.id.btn_register);

        // A successful registration moves on to CompleteUserInfoActivity, and the new user's
        // server token is saved.
        waitFor("profile screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(text(userWith("mobile", "13600000001"), "token"), pref("token"));
    }

    /** J13: a phone that has an account: the server refuses and the "already registered" dialog shows. */
    @Test
    public void j13_registeredPhoneShowsDialog() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // This number already has an account on the server, so registration is refused.
        type(register, R.id.et_account, "13800000000");
        getSmsCode(register, server);
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(register, R.id.btn_register);

        waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof RegisterActivity.RegisteredDialog);
        assertEquals("this phone has been registered", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no session, so the saved token stays empty.
        assertEquals("", pref("token"));
    }

    /** J12: a password account for a third-party sign-in that waits for one (nothing opens this screen). */
    @Test
    public void j12_createPasswordAccountForThirdPartySignIn() throws Exception {
        JsonObject pending = new JsonObject();
        pending.addProperty("type", "qq");
        pending.addProperty("openid", "qq-new-1");
        synchronized (server) {
            // The seeded pending entry mirrors what a new QQ sign-in leaves under thirdPending,
            // keyed by the same openid the intent carries.
            server.object("passport").getAsJsonObject("thirdPending").add("qq-new-1", pending);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyRegisterActivity.class)
                .putExtra("phone", "13500000001").putExtra("openId", "qq-new-1");
        ThirdPartyRegisterActivity screen = Robolectric.buildActivity(ThirdPartyRegisterActivity.class, intent).setup().get();
        type(screen, R.id.et_pwd, "pw1234");
        type(screen, R.id.et_pwd_confirm, "pw1243");
        tap(screen, R.id.btn_register);
        // Mismatched passwords are refused locally with this toast.
        assertEquals("input Confirm New Password not match", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_pwd_confirm, "pw1234");
        tap(screen, R.id.btn_register);

        waitFor("profile screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject user = userWith("mobile", "13500000001");
        // The new account gets the typed password, a QQ bind with the pending openid, and a token
        // that is also saved in the preferences.
        assertEquals("pw1234", text(user, "password"));
        assertEquals("qq-new-1", text(user.getAsJsonObject("binds").getAsJsonObject("qq"), "openid"));
        assertEquals(text(user, "token"), pref("token"));
    }

    /** J19: register a company from the company login with the graphic code; its completion screen follows. */
    @Test
    public void j19_registerCompany() throws Exception {
        CompanyLoginActivity companyLogin = Robolectric.buildActivity(CompanyLoginActivity.class).setup().get();
        tap(companyLogin, R.id.btn_register);
        // The controller is kept so the screen can be paused and resumed after registering.
        ActivityController<CompanyRegisterActivity> controller = Robolectric.buildActivity(CompanyRegisterActivity.class,
                shadowOf(companyLogin).getNextStartedActivity()).setup();
        CompanyRegisterActivity register = controller.get();
        // The graphic code is fetched when the screen opens; waiting for the image means the
        // captcha is in the outbox before it is read.
        waitFor("graphic code", () -> ((ImageView) register.findViewById(R.id.iv_verity)).getDrawable() != null);
        type(register, R.id.et_account, "woodworks");
        type(register, R.id.et_pwd, "wood123");
        type(register, R.id.et_name, "Wood Works");
        type(register, R.id.et_phone, "02155550000");
        type(register, R.id.et_img_verity, outbox(server, "captcha"));
        // the protocol box is ticked before anything is sent
        int sent = Collections.frequency(server.requests, "POST passportapi/en/passport/company/register/app");
        tap(register, R.id.btn_register);
        assertEquals("please checked the service", ShadowToast.getTextOfLatestToast());
        tap(register, R.id.cb);
        tap(register, R.id.btn_register);

        waitFor("completion screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(CompanyRegisterCompleteActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Exactly one more register POST across the refused and accepted taps shows that the
        // refusal sent nothing.
        assertEquals(sent + 1, Collections.frequency(server.requests, "POST passportapi/en/passport/company/register/app"));
        JsonObject registered = userWith("account", "woodworks");
        assertEquals("Wood Works", text(registered, "companyName"));
        // the new company's session is kept, as a company login keeps it
        assertEquals(text(registered, "userId"), pref("userId"));
        // The company's userId and a non-empty token are saved right after registering.
        assertFalse(pref("token").isEmpty());
        controller.pause().resume();
        back(register, companyLogin);
        // Handing the register screen's result back makes the company login finish with
        // isCompanyLogin set.
        assertTrue(companyLogin.isFinishing());
        assertTrue(AppPreferences.getInstance(companyLogin).getValue("isCompanyLogin", Boolean.class));
    }

    /** J20: contact details for the company this device registered; all four fields are needed. */
    @Test
    public void j20_completeCompanyDetails() throws Exception {
        JsonObject company = new JsonObject();
        company.addProperty("userId", "c-j20");
        company.addProperty("accountId", "ca-j20");
        company.addProperty("account", "j20co");
        company.addProperty("company", true);
        company.addProperty("registeredFrom", DeviceUtils.getDeviceId());
        synchronized (server) {
            // Gson's JsonArray.add keeps this same object, so the test later reads the changes the
            // server makes through company.
            server.array("users").add(company);
        }
        CompanyRegisterCompleteActivity screen = Robolectric.buildActivity(CompanyRegisterCompleteActivity.class).setup().get();
        type(screen, R.id.et_email, "hr@j20.example");
        type(screen, R.id.et_name, "Mia");
        type(screen, R.id.et_job, "HR");
        tap(screen, R.id.btn_register);
        // With the phone missing, nothing is saved: no contact object has been added.
        assertNull(company.get("contact"));
        type(screen, R.id.et_phone, "13300000020");
        tap(screen, R.id.btn_register);

        waitFor("saved", screen::isFinishing);
        // Once all four fields are given, the server adds a contact object holding the email.
        assertEquals("hr@j20.example", text(company.getAsJsonObject("contact"), "email"));
    }
}
