/*
 * Robolectric tests cover the phone-login screen. They step through area-code choice, then the
 * graphic code and SMS code, then picking one of several accounts tied to one phone. Other tests
 * check the empty-field refusals and company login reached from both the phone-login and the login
 * screen. setUp starts the shared server and builds a fresh LoginActivity. Each test reaches
 * further screens with tap then next, and hands each result back down the chain with back, because
 * Robolectric does not pass a finished screen's result to its caller on its own.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.getSmsCode;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.pref;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneActivityTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // Built after Screens.start so it sees released preferences; every test here starts from
        // this screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /** J09: area code, phone, graphic code, SMS; the phone has two accounts: the second is chosen. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void j09_logInWithPhoneAndSmsChoosingAnAccount() throws Exception {
        tap(login, R.id.tv_login_by_phone);
        LoginByPhoneActivity byPhone = next(login);
        tap(byPhone, R.id.tv_phone_are_code);
        ActivityPhoneAre areas = next(byPhone);
        // The area list is loaded from the server, so the test waits for an entry to appear before
        // tapping China.
        waitFor("areas", () -> AppRun.texts(areas).contains("Hong Kong"));
        tapText(areas, "China");
        back(areas, byPhone);
        // Handing the picker's result back is what fills the area field with +86.
        assertEquals("+86", ((android.widget.TextView) byPhone.findViewById(R.id.tv_phone_are_code)).getText().toString());

        type(byPhone, R.id.et_account, "13900000000");
        getSmsCode(byPhone, server);
        tap(byPhone, R.id.btn_login);
        // With more than one account on this phone, login opens the account chooser instead of
        // finishing.
        waitFor("account choice", () -> shadowOf(byPhone).peekNextStartedActivity() != null);
        SelectAccountActivity select = next(byPhone);
        tap(select, R.id.tv_select_account);
        // The chooser shows its accounts in a popup window, reached through the application's
        // latest popup rather than through the activity.
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 picks the second account, which the userId assert later identifies as u3.
        accounts.performItemClick(null, 1, 1);
        tap(select, R.id.btn_sure);
        back(select, byPhone);
        waitFor("login", byPhone::isFinishing);
        // Each result is passed one level down, from chooser to phone login to login, and the
        // order matters because each screen finishes only on its child's result.
        back(byPhone, login);

        assertEquals("u3", pref("userId"));
        // A personal phone login stores isCompanyLogin as false.
        assertFalse(AppPreferences.getInstance(login).getValue("isCompanyLogin", Boolean.class));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** J09: the phone, graphic code and SMS code must be given before anything is sent. */
    @Test
    public void j09_emptyFieldsAreRefused() throws Exception {
        tap(login, R.id.tv_login_by_phone);
        LoginByPhoneActivity byPhone = next(login);
        // The request count taken before the taps lets the test show that neither refusal reached
        // the server.
        int sent = server.requests.size();
        tap(byPhone, R.id.btn_send_msg_code);
        assertEquals("please input Phone", ShadowToast.getTextOfLatestToast());
        type(byPhone, R.id.et_account, "13900000000");
        // With a phone but no codes, login is refused on the SMS code.
        tap(byPhone, R.id.btn_login);
        assertEquals("please input SMS Code", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
    }

    /** J18: company login through the phone-login screen (22), then straight from the login screen (20). */
    @Test
    public void j18_logInWithCompanyAccount() throws Exception {
        tap(login, R.id.tv_login_by_phone);
        LoginByPhoneActivity byPhone = next(login);
        logInWithCompanyAccount(byPhone);
        back(byPhone, login);
        assertTrue(login.isFinishing());
        // Company login stores isCompanyLogin as true.
        assertTrue(AppPreferences.getInstance(login).getValue("isCompanyLogin", Boolean.class));

        // The session is cleared so the second company login starts signed out, from a new login
        // screen.
        LoginSession.clearLoginInfo();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithCompanyAccount(again);
        assertTrue(again.isFinishing());
        assertTrue(AppPreferences.getInstance(login).getValue("isCompanyLogin", Boolean.class));
        // The saved token must be the acme account's token on the server.
        assertEquals(BackendServer.text(server.select("users", u -> "acme".equals(BackendServer.text(u, "account"))).get(0), "token"),
                pref("token"));
    }

    /**
     * Opens the company-login screen from whichever activity is given, signs in as acme, waits for
     * it to finish and hands its result back to that activity.
     */
    private static void logInWithCompanyAccount(Activity from) throws Exception {
        tap(from, R.id.btn_login_by_company);
        CompanyLoginActivity company = next(from);
        type(company, R.id.et_account, "acme");
        type(company, R.id.et_pwd, "acme123");
        tap(company, R.id.btn_login);
        waitFor("company login", company::isFinishing);
        back(company, from);
    }
}
