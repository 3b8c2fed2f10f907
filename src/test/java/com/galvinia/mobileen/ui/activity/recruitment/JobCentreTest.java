package com.galvinia.mobileen.ui.activity.recruitment;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JobCentreTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * J63: Me's footer opens the job centre with the seeker's application counters; a row sends
     * its route to the main screen's home tab, where nothing reads it (the recruit web page that
     * would is hosted nowhere).
     */
    @Test
    public void j63_jobCentreCountersAndRoute() throws Exception {
        AppRun.signIn(server);
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        main.setPageIndex(2);
        View decor = main.getWindow().getDecorView();
        waitFor("footer", () -> withText(decor, main.getString(R.string.job_center)) != null);
        withText(decor, main.getString(R.string.job_center)).performClick();

        waitFor("counters", () -> main.findViewById(R.id.tv_interview) != null && "1".equals(text(main, R.id.tv_interview)));
        // u1 has one application viewed and one invited to interview, none waiting
        assertEquals("1", text(main, R.id.tv_wait_view));
        assertEquals("0", text(main, R.id.tv_wait_communication));

        ((View) withText(decor, "我的简历").getParent()).performClick();
        assertEquals("/my/resumeEdit", main.getCurrentUrl());
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
