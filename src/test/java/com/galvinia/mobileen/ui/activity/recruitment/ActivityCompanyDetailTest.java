/*
 * Drives the company detail screen from a job's company link through several steps: its company
 * tab, its jobs tab filtered by a department tag, a manager's page, and the company history
 * screen. Each step builds the next activity from the intent the previous one started. It then
 * polls with waitFor, because content loads asynchronously from the BackendServer fetched in
 * setUp. The helpers types and jobs reduce adapter items to lists that one assertEquals can
 * compare. row scrolls a position into view before returning its view, since a RecyclerView only
 * binds holders for laid-out positions.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCompanyDetailTest {

    /**
     * Fetched again before each test; its requests log is read to check which endpoints the screen
     * called.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /**
     * Maps each adapter item to its type code, keeping order and duplicates, so a whole section
     * layout is compared in one assertion.
     */
    private static List<Integer> types(List<RecruitmentAdapter.RecruitmentItem> items) {
        List<Integer> out = new ArrayList<>();
        items.forEach(item -> out.add(item.type));
        return out;
    }

    private static List<String> jobs(List<RecruitmentAdapter.RecruitmentItem> items) {
        List<String> out = new ArrayList<>();
        // Items without a job, such as the department tag row, are skipped, so the result holds
        // only job ids in list order; an empty list means no job row is present yet.
        items.stream().filter(item -> item.job != null).forEach(item -> out.add(item.job.id));
        return out;
    }

    /** Shows the list row at an adapter position and returns it. */
    private static View row(ActivityCompanyDetail company, int position) throws InterruptedException {
        RecyclerView list = company.pullRefreshView.refreshableView.getRecyclerView();
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null until the scrolled position is laid out,
        // so the wait keeps the next line from dereferencing null.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J62: from a job's company link: the company's sections, its jobs by department, a manager's page. */
    @Test
    public void j62_companyDetailJobsAndManagers() throws Exception {
        ActivityJobDetail job = ActivityJobDetailTest.open("j1");
        job.findViewById(R.id.rl_company).performClick();
        // The click's work runs on the main looper; idling it lets the started intent be recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(job).getNextStartedActivity();
        // Building from the recorded intent gives the company screen the same extras the job
        // screen put there.
        ActivityCompanyDetail company = Robolectric.buildActivity(ActivityCompanyDetail.class, opened).setup().get();
        waitFor("company", () -> company.companyItems != null);

        // The company name and its licence-name line must both appear somewhere in the screen's
        // text.
        assertTrue(texts(company).containsAll(Arrays.asList("华景家具", "营业执照名称: 华景家具集团有限公司")));
        // info, photos, courses, managers, contact, addresses
        assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10), types(company.companyItems));
        // the info row shows the company's own intro
        assertTrue(texts(row(company, 1)).contains("办公家具研发制造企业"));
        assertTrue(texts(row(company, 3)).containsAll(Arrays.asList("公司成立", "设立工厂", "品牌升级")));

        company.findViewById(R.id.rl_jobs).performClick();
        // Requires at least one job id, not just a non-null list, so the assertion below sees
        // loaded job rows.
        waitFor("jobs", () -> company.baopoItems != null && !jobs(company.baopoItems).isEmpty());
        assertEquals(Arrays.asList("j1", "j2"), jobs(company.baopoItems));
        assertTrue(server.requests.contains("GET mobileapi/en/company/c1/online/jobs/departments"));

        // the department tags head the job list: pick the sales department
        View salesTag = ((com.zhy.view.flowlayout.TagFlowLayout) row(company, 1).findViewById(R.id.tfl_tag)).getChildAt(1);
        salesTag.performClick();
        // The wait polls until only j2 is left of the j1, j2 list asserted above.
        waitFor("sales jobs", () -> jobs(company.baopoItems).equals(Arrays.asList("j2")));

        company.findViewById(R.id.rl_company).performClick();
        RecyclerView list = company.pullRefreshView.refreshableView.getRecyclerView();
        // The identity check confirms that the adapter shows the exact companyItems list again
        // before its rows are read.
        waitFor("company tab", () -> ((RecruitmentAdapter) list.getAdapter()).getItems() == company.companyItems);
        // Adapter positions run one past companyItems indexes: row 1 is item 0, the info row, and
        // row 4 is item 3, type 8, the managers section.
        RecyclerView managers = row(company, 4).findViewById(R.id.rv);
        waitFor("managers", () -> managers.getChildCount() == 2);
        // Tapping the second manager (child 1) is expected to open the manager pager on page 1, as
        // the wait below checks.
        managers.getChildAt(1).performClick();
        Intent managerPage = shadowOf(company).getNextStartedActivity();
        assertEquals(ActivityCompanyManager.class.getName(), managerPage.getComponent().getClassName());
        ActivityCompanyManager manager = Robolectric.buildActivity(ActivityCompanyManager.class, managerPage).setup().get();
        waitFor("manager page", () -> manager.viewPager.getCurrentItem() == 1);
        assertTrue(texts(manager).contains("陈经理"));
        // the managers' photos, loaded from the stand-in, replace the placeholder
        android.widget.ImageView photo = manager.viewPager.getChildAt(0).findViewById(R.id.iv);
        // The wait ends once any loaded image has replaced the placeholder resource on the first
        // page.
        waitFor("photo", () -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.ic_placeholder_grid);

        // the company's full history from its first three milestones
        Thread.sleep(510); // the app's click throttle counts wall-clock time
        // a finger on the first milestone's title
        View title = row(company, 3).findViewById(R.id.tv_name0);
        shadowOf(Looper.getMainLooper()).idle(); // the scroll to it is laid out
        int[] at = new int[2];
        // Window coordinates plus one pixel put the touch just inside the title's top-left corner.
        title.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and spot form a tap sent from the root view. It passes
        // through the parents' touch handling as a finger would, which performClick on the title
        // would skip.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            title.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1, at[1] + 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The history screen is built from the intent the milestone tap recorded.
        ActivityCompanyDevelopment history = Robolectric.buildActivity(ActivityCompanyDevelopment.class,
                shadowOf(company).getNextStartedActivity()).setup().get();
        waitFor("history", () -> texts(history).containsAll(Arrays.asList("1990", "05月", "公司成立", "设立工厂")));
        // The history list holds four items, one more than the three milestones previewed on the
        // company row.
        assertEquals(4, ((com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter) history.pullRefreshView.refreshableView
                .getRecyclerView().getAdapter()).getItems().size());
    }
}
