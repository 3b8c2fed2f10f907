/*
 * Feeds ApiObserver hand-made responses and checks how it treats each result code. On success the
 * data reaches onData and the response time is stored as the server time. The expired-token code
 * clears the token, shows a toast and starts a login screen for a result from the open H5 screen.
 * Any other code shows its message and skips onData, unless the observer was built with false. The
 * H5 screen is set up first, so the login start is recorded on that screen's shadow.
 */
package com.galvinia.mobileen.comm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobileen.ui.activity.user.LoginByPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    /**
     * Every response carries the same responseTime, 1234567, and the success case checks that this
     * value is copied into the preferences.
     */
    private static <T> Response<T> response(String code, String message, T data) {
        Response<T> response = new Response<>();
        response.code = code;
        response.message = message;
        response.data = data;
        response.responseTime = 1234567L;
        return response;
    }

    /** Success hands the data on and keeps the server time; an expired token logs out to the login screen; other codes show their message. */
    @Test
    public void apiObserver_codeRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).release();
        H5Activity screen = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("h5Url", "https://www.company.example/")).setup().get();
        String[] got = new String[1];
        ApiObserver<String> observer = new ApiObserver<String>() {
            @Override
            protected void onData(String data) {
                got[0] = data;
            }
        };

        observer.onNext(response("000000", "success", "payload"));
        assertEquals("payload", got[0]);
        assertEquals(1234567L, AppPreferences.getInstance(app).getServerCurrentTime());

        // Signing in stores a token first, so the empty token read afterwards shows that the
        // expired code cleared it.
        AppRun.signIn(AppRun.server());
        observer.onNext(response("10005", "token expired", null));
        assertEquals("登录信息已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreferences.getInstance(app).getValue("token", String.class));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result, and the expected request code is 3.
        assertEquals(3, login.requestCode);

        // With isCompanyLogin set, the same expired code starts the company login screen instead
        // of the phone login.
        AppPreferences.getInstance(app).put("isCompanyLogin", true);
        observer.onNext(response("10005", "token expired", null));
        assertEquals(CompanyLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Cleared so the null check below shows that a failure code never reaches onData, even
        // when the response has data.
        got[0] = null;
        observer.onNext(response("10001", "手机号已注册", "ignored"));
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
        // An observer built with false shows no toast, so the latest toast is still the previous
        // message.
        new ApiObserver<String>(false).onNext(response("10001", "silent", null));
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
