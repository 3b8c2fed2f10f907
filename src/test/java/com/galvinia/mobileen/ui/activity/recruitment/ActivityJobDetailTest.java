/*
 * Tests the job detail screen in three ways: opening it from a job block injected into the home
 * feed and showing its share dialog, saving and unsaving a job, and applying only once. open
 * builds the screen for a job id and waits for its detail to load; ActivityCompanyDetailTest also
 * uses it. Tests that add to shared server data remove it in finally blocks. The save test undoes
 * itself with its second tap. icon reads which resource a shown drawable came from, and count
 * tallies exact entries in the server's request log.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobDetailTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /**
     * Package-private so other tests in this package can start from a loaded job. The source extra
     * is always "1" here.
     */
    static ActivityJobDetail open(String jobId) throws InterruptedException {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityJobDetail.class)
                .putExtra("id", jobId).putExtra("source", "1");
        ActivityJobDetail detail = Robolectric.buildActivity(ActivityJobDetail.class, intent).setup().get();
        // jobDetail stays null until the detail answer is handled, so returning earlier would hand
        // back an empty screen.
        waitFor("job detail", () -> detail.jobDetail != null);
        return detail;
    }

    private static int icon(ImageView view) {
        // Robolectric records the resource a drawable was created from, so icon state is asserted
        // without comparing bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int count(String request) {
        // Counts exact matches of a "METHOD path" entry, so a repeated request raises the count.
        return (int) server.requests.stream().filter(request::equals).count();
    }

    /** J59: the home feed's job block opens the job; its details show and share opens the share sheet. */
    @Test
    public void j59_jobFromHomeFeedShowsAndShares() throws Exception {
        // a company's job block at the head of the home feed, as the block endpoint serves them
        JsonObject block = new JsonObject();
        block.addProperty("contentType", 4);
        block.addProperty("companyId", "c1");
        block.addProperty("companyName", "华景家具");
        block.addProperty("industry", "家具制造");
        JsonArray jobs = new JsonArray();
        // Only jobs whose companyId is c1 are copied into the block, so it lists just that
        // company's jobs.
        for (JsonElement job : server.array("jobs")) {
            if ("c1".equals(job.getAsJsonObject().get("companyId").getAsString())) {
                jobs.add(job);
            }
        }
        block.add("jobs", jobs);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        // The block list is added under key "1" of the live "2103" entry of the server's blocks
        // object. Every later test would see it, which is why the finally clause removes it.
        JsonObject feedBlocks = server.object("blocks").getAsJsonObject("2103");
        feedBlocks.add("1", blocks);
        try {
            // The app is launched through to MainActivity only after the block is in place, so the
            // feed's first load includes it.
            MainActivity main = LauncherActivityTest.launchToMain(server).get();
            // the block sits under the banner header: scroll it into view
            waitFor("job block", () -> ((PullRefreshRecyclerView) main.findViewById(R.id.prrv)).refreshableView.getRecyclerView()
                    .getAdapter() != null && ((PullRefreshRecyclerView) main.findViewById(R.id.prrv)).refreshableView.getRecyclerView()
                    .getAdapter().getItemCount() > 2);
            ((PullRefreshRecyclerView) main.findViewById(R.id.prrv)).refreshableView.getRecyclerView().scrollToPosition(1);
            // gl_recruitment_info exists only once the block row is bound after the scroll, so the
            // wait checks both its presence and its children.
            waitFor("job block shown", () -> main.findViewById(R.id.gl_recruitment_info) != null
                    && ((ViewGroup) main.findViewById(R.id.gl_recruitment_info)).getChildCount() > 0);
            ((GridLayout) main.findViewById(R.id.gl_recruitment_info)).getChildAt(0).performClick();

            // The tapped job cell only records an intent; its target class is checked and the
            // screen is then built from it.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityJobDetail.class.getName(), opened.getComponent().getClassName());
            ActivityJobDetail detail = Robolectric.buildActivity(ActivityJobDetail.class, opened).setup().get();
            waitFor("job detail", () -> texts(detail).contains("资深家具设计师"));
            // The salary, the company name and the department line all come from job data loaded
            // for the opened job.
            assertTrue(texts(detail).containsAll(java.util.Arrays.asList("15K-25K", "华景家具", "所属部门: 设计部")));

            ((ViewGroup) detail.findViewById(R.id.ll_right_menus)).getChildAt(0).performClick();
            // The first right-hand menu item opens a ShareDialog, found as Robolectric's most
            // recent dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Runs even when an assertion fails, so the injected block never leaks into later
            // tests.
            feedBlocks.remove("1");
        }
    }

    /** J60: save the job, then unsave it: the stand-in stores it per user and the icon follows. */
    @Test
    public void j60_saveAndUnsaveJob() throws Exception {
        // Saving is stored per user, and the server rows below are matched on user u1.
        AppRun.signIn(server);
        ActivityJobDetail detail = open("j2");
        assertEquals(R.mipmap.ic_job_nofavorite, icon(detail.ivFavorite));

        detail.ivFavorite.performClick();
        // collected changes only after the server answers, so the wait comes before the server
        // check.
        waitFor("saved", () -> detail.jobDetail.collected);
        // Exactly one row for j2 and u1 shows that one tap stored one save, with no duplicate.
        assertEquals(1, server.select("jobCollections", c -> "j2".equals(c.get("jobId").getAsString())
                && "u1".equals(c.get("userId").getAsString())).size());
        assertEquals(R.mipmap.ic_job_favorite, icon(detail.ivFavorite));

        detail.ivFavorite.performClick();
        waitFor("unsaved", () -> !detail.jobDetail.collected);
        // After the unsave, no row for j2 is left for any user.
        assertTrue(server.select("jobCollections", c -> "j2".equals(c.get("jobId").getAsString())).isEmpty());
        assertEquals(R.mipmap.ic_job_nofavorite, icon(detail.ivFavorite));
    }

    /** J61: apply once; a second tap sends nothing. */
    @Test
    public void j61_applyOnceThenIgnored() throws Exception {
        AppRun.signIn(server);
        try {
            ActivityJobDetail detail = open("j2");
            detail.ivSend.performClick();
            // applyed turns true once the apply answer is handled; the send icon and the server
            // row are checked after it.
            waitFor("applied", () -> detail.jobDetail.applyed);
            assertEquals(R.mipmap.ic_job_send, icon(detail.ivSend));
            assertEquals(1, server.select("jobApplications", a -> "j2".equals(a.get("jobId").getAsString())
                    && "u1".equals(a.get("userId").getAsString())).size());

            // The apply request count is taken before the second tap, so an equal count afterwards
            // proves that the tap sent nothing.
            int sent = count("POST mobileapi/en/applyjob");
            detail.ivSend.performClick();
            // Idling runs anything the tap posted before the count is compared again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sent, count("POST mobileapi/en/applyjob"));
        } finally {
            // Removes every j2 application from the live array, even on failure, so later tests
            // can apply again.
            server.select("jobApplications", a -> "j2".equals(a.get("jobId").getAsString()))
                    .forEach(server.array("jobApplications")::remove);
        }
    }
}
