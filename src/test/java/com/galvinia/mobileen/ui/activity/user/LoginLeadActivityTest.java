/*
 * One Robolectric test walks the first-run onboarding from the launcher to the main screen. It
 * goes through the guide, the login lead, the position list and the industry list, skipping each
 * step with next. Screens.start and Screens.stop bracket it so the preferences begin released.
 */
package com.galvinia.mobileen.ui.activity.user;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.ui.LauncherActivity;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginLeadActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop();
    }

    /** J07: the first open shows the guide, the login lead, position and industries, then main. */
    @Test
    public void j07_firstOpenOnboardingThenMain() throws Exception {
        // The storage permission is granted on the application before the launcher is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher starts the guide asynchronously, so the test polls until an intent has been
        // started.
        waitFor("guide", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        WelcomeActivity welcome = next(launcher);

        tap(welcome, R.id.btn_start);
        LoginLeadActivity lead = next(welcome);
        // By the time the login lead shows, the first-open flag is already cleared.
        assertFalse(AppPreferences.getInstance(lead).isFirstOpen());
        tap(lead, R.id.tv_skip);
        RoleCheckActivity role = next(lead);
        // The positions come from the server; the test waits for them to be listed before
        // skipping.
        waitFor("positions", () -> AppRun.texts(role).contains("Design"));
        tap(role, R.id.tv_skip);
        IndustryActivity industry = next(role);
        waitFor("industries", () -> AppRun.texts(industry).contains("Lighting"));
        tap(industry, R.id.tv_skip);

        // Skipping the industries is what starts the main screen, which ends onboarding.
        assertEquals(MainActivity.class.getName(), shadowOf(industry).getNextStartedActivity().getComponent().getClassName());
    }
}
