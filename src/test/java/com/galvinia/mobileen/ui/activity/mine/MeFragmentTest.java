package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MeFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** Starts the app and opens its Me tab. */
    static MainActivity openMe(BackendServer server) throws Exception {
        // ButterKnife's click debounce is re-enabled by a runnable it posts; one still queued when an
        // earlier test ended never runs, which would leave every bound click ignored
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // a returning user: the welcome pages were seen on an earlier start
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();
        // the client reads the stored session, as in a new app process (it outlives each test here)
        ApiClient.getInstance().refresh();
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        main.setPageIndex(2);
        idle(0);
        return main;
    }

    /** Taps the row or link showing this text and returns the screen it opens, started. */
    static <T extends Activity> T open(Activity from, String text, Class<T> screen) throws Exception {
        click(from.getWindow().getDecorView(), text);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view showing this text, or the nearest ancestor that takes clicks. */
    static void click(View root, String text) throws InterruptedException {
        pause();
        View view = AppRun.withText(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }

    /**
     * Lets the app's click throttles pass: BaseActivity's and UtilDateTime.isClickFast's 500 ms,
     * the latter read from the wall clock, which the looper's clock does not move.
     */
    static void pause() throws InterruptedException {
        Thread.sleep(500);
        idle(500);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many of the signed-in user's job applications the stand-in holds with this status. */
    private String count(String status) {
        return String.valueOf(server.select("jobApplications",
                a -> "u1".equals(BackendServer.text(a, "userId")) && status.equals(BackendServer.text(a, "status"))).size());
    }

    /** J63: the footer switches to the job centre: counters from the stand-in, rows send routes to Home. */
    @Test
    public void j63_jobCentreShowsCountersAndSendsRoutes() throws Exception {
        AppRun.signIn(server);
        MainActivity main = openMe(server);

        click(main.getWindow().getDecorView(), "Job Center");
        waitFor("job counts", () -> server.requests.contains("GET jjrw/m/applyjob/count"));
        waitFor("counters", () -> count("interview").equals(text(main, R.id.tv_interview)));
        assertEquals(count("viewed"), text(main, R.id.tv_wait_view));
        assertEquals(count("new"), text(main, R.id.tv_wait_communication));
        assertEquals(View.GONE, main.findViewById(R.id.rl_company_remark).getVisibility());

        click(main.getWindow().getDecorView(), "投递记录");
        assertEquals("/my/applyRecord", main.getCurrentUrl());
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** J63: a company account's job centre: the company's name and last login, rows send recruit routes. */
    @Test
    public void j63_companyJobCentreShowsTheCompanyAndSendsRecruitRoutes() throws Exception {
        JsonObject account = server.select("users", u -> "c1".equals(BackendServer.text(u, "userId"))).get(0);
        account.addProperty("token", "tok-c1");
        JsonObject recruiter = new JsonObject();
        recruiter.addProperty("userId", "c1");
        recruiter.addProperty("companyId", "c1");
        recruiter.addProperty("loginTime", 1797000000000L);
        server.array("recruiters").add(recruiter);
        try {
            LoginEntity login = new LoginEntity();
            login.token = "tok-c1";
            login.userId = "c1";
            LoginSession.saveLoginInfo(login);
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).put("isCompanyLogin", true);
            MainActivity main = openMe(server);

            click(main.getWindow().getDecorView(), "Company Job Center");
            waitFor("company head", () -> "华景家具".equals(text(main, R.id.tv_company_name)));
            assertTrue(text(main, R.id.tv_company_login_time).startsWith("欢迎回来，上次登录时间："));
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_company_remark).getVisibility());

            click(main.getWindow().getDecorView(), "公司主页");
            assertEquals("/recruit/gongsi", main.getCurrentUrl());
        } finally {
            LoginSession.clearLoginInfo();
            account.remove("token");
            server.array("recruiters").remove(recruiter);
        }
    }

    /** J74: "recommend" fetches the app's share info once and opens the share panel with it. */
    @Test
    public void j74_recommendOpensSharePanelWithSiteInfo() throws Exception {
        MainActivity main = openMe(server);

        click(main.getWindow().getDecorView(), "Recommend");
        waitFor("share panel", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        click(panel.getWindow().getDecorView(), "WeChat");
        // the thumbnail is the site icon the stand-in named; no WeChat is installed here
        waitFor("thumbnail", () -> server.requests.contains("GET files/app_icon.png"));
        waitFor("share call", () -> "you have not installed WeChat".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isShowing());
        int asked = Collections.frequency(server.requests, "GET mobileapi/en/index/siteinfo");

        click(main.getWindow().getDecorView(), "Recommend");
        assertTrue(ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asked, Collections.frequency(server.requests, "GET mobileapi/en/index/siteinfo"));
    }

    /** J75: "About Us" opens the site page in the app's web view. */
    @Test
    public void j75_aboutUsShowsTheSitePage() throws Exception {
        ActivityAbout about = open(openMe(server), "About Us", ActivityAbout.class);

        assertEquals("https://www.mobilenews.example/", shadowOf(about.appWebView).getLastLoadedUrl());
    }
}
