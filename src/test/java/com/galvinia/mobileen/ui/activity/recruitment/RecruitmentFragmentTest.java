/*
 * Tests the recruitment home fragment and the job search flow. The fragment is added to a bare
 * FragmentActivity with commitNow, so its views exist at once; the tests then wait on its list
 * adapter, its header and its banner pager. The search tests start at ActivityRecruitmentSearch
 * and submit by sending an Enter key event. They then check both the keyword history kept in
 * AppPreferences and the intent started for the result screen. ids reduces a job list to ids in
 * order, enter submits a field, and next checks the class of the next started activity and builds
 * it.
 */
package com.galvinia.mobileen.ui.activity.recruitment;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.entity.news.JobInfoEntity;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.adapter.recruitment.RecruitmentJobAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recruitment home and job search. Nothing in the app hosts RecruitmentFragment (no tab, pager
 * slot or link leads to it), so it is hosted here as a tab would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the RecruitmentJobAdapter items in order, so assertions fix both which jobs show
        // and their order; any other adapter type throws ClassCastException.
        for (JobInfoEntity job : ((RecruitmentJobAdapter) list.getAdapter()).getItems()) {
            out.add(job.id);
        }
        return out;
    }

    private static void enter(View field) {
        // Only the key-down event is sent; the tests rely on it alone to trigger the search, and
        // idling runs what it posts.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when a different screen was started; with no started intent
        // the next line throws NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J64: the recruitment home lists hot jobs, hunter jobs in its header, high-salary jobs on its second tab. */
    @Test
    public void j64_recruitmentHomeTabsAndJobs() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecruitmentFragment fragment = new RecruitmentFragment();
        // commitNow attaches the fragment synchronously, so pullRefreshView and header are set
        // before the next line reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.pullRefreshView.refreshableView.getRecyclerView();
        waitFor("jobs", () -> list.getAdapter() != null);

        // The home list keeps the served hot-job order, j1, j2, j5, j3, j4, j6, j7, not id order.
        assertEquals(Arrays.asList("j1", "j2", "j5", "j3", "j4", "j6", "j7"), ids(list));
        assertTrue(texts(fragment.header.getRootView()).containsAll(Arrays.asList("设计总监", "首席室内设计师", "【30K-50K】")));

        fragment.header.getRootView().findViewById(R.id.rl_jobs).performClick();
        // The header's rl_jobs tab swaps the same list to the high-salary jobs j7, j6, j4.
        waitFor("high salary", () -> ids(list).equals(Arrays.asList("j7", "j6", "j4")));

        list.scrollToPosition(1);
        waitFor("row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 of the high-salary list opens that job's detail, awaited by its title text.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityJobDetail job = next(host, ActivityJobDetail.class);
        waitFor("job", () -> texts(job).contains("首席设计顾问"));

        fragment.header.getRootView().findViewById(R.id.cd_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The header's search card starts the search screen; only the target class is checked.
        assertEquals(ActivityRecruitmentSearch.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** J64: a banner without a cover gets no page, so the first page opens the first banner that has one. */
    @Test
    public void j64_bannerWithoutCoverIsSkipped() throws Exception {
        JsonObject index = server.object("recruitmentIndex");
        JsonArray banners = index.getAsJsonArray("banners");
        // A banner with an empty covers array is put in front of the served banners.
        JsonArray withBare = new JsonParser().parse("[{\"title\":\"x\",\"contentId\":\"c9\",\"contentType\":5,\"targetType\":2,\"covers\":[]}]").getAsJsonArray();
        withBare.addAll(banners);
        // index is the live server object, so the original array is put back in finally whatever
        // happens.
        index.add("banners", withBare);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecruitmentFragment fragment = new RecruitmentFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewPager pager = fragment.header.getRootView().findViewById(R.id.viewPager);
            waitFor("banner page", () -> pager.getChildCount() > 0);
            // Child 0 is the pager's first page. Because the coverless banner gets no page, that
            // page belongs to the first original banner, which opens company c1.
            pager.getChildAt(0).performClick();
            Intent company = shadowOf(host).getNextStartedActivity();
            assertEquals(ActivityCompanyDetail.class.getName(), company.getComponent().getClassName());
            assertEquals("c1", company.getStringExtra("id"));
        } finally {
            index.add("banners", banners);
        }
    }

    /** J65: a keyword search from the search screen, kept in history, then narrowed by area. */
    @Test
    public void j65_searchJobsWithAreaFilter() throws Exception {
        ActivityRecruitmentSearch search = Robolectric.buildActivity(ActivityRecruitmentSearch.class).setup().get();
        // Three hot keywords loaded shows that the screen finished its startup load before the
        // keyword is typed.
        waitFor("hot keywords", () -> search.hotKeywords.size() == 3);
        search.etKey.setText("设计");
        enter(search.etKey);
        // The submitted keyword is already in history when the result screen is built.
        assertEquals(Arrays.asList("设计"), new AppPreferences(search).getRecruitmentSearchHotkeys());

        ActivityRecruitmentSearchResult result = next(search, ActivityRecruitmentSearchResult.class);
        RecyclerView list = result.pullRefreshView.refreshableView.getRecyclerView();
        // the salary range starts at 1-50, which leaves out the 55K-80K post
        waitFor("results", () -> list.getAdapter() != null);
        // Results come back as j1, j4, j5, j6 in that order.
        assertEquals(Arrays.asList("j1", "j4", "j5", "j6"), ids(list));

        ((View) result.tvLocaltion.getParent()).performClick();
        waitFor("area filter", () -> result.filterPopup != null && result.filterPopup.isShowing());
        // tabViews[0] is the area page of the filter popup.
        View areas = result.filterPopup.pagerAdapter.tabViews[0];
        ListView regions = areas.findViewById(R.id.lv_menu);
        waitFor("regions", () -> regions.getChildCount() == 2);
        // Picking the first of two regions fills the city list, whose first city is then chosen.
        regions.getChildAt(0).performClick();
        ListView cities = areas.findViewById(R.id.lv_data);
        waitFor("cities", () -> cities.getChildCount() == 2);
        cities.getChildAt(0).performClick();
        // Tapping vHalf closes the popup, and the list is then narrowed to the chosen city.
        result.vHalf.performClick();
        assertFalse(result.filterPopup.isShowing());
        // Of the four results, only j1 and j4 remain for the chosen city.
        waitFor("Guangzhou jobs", () -> ids(list).equals(Arrays.asList("j1", "j4")));
    }

    /** J65 rules: history keeps at most 21 keywords, newest first; a blank keyword is searched but not kept. */
    @Test
    public void j65_historyCapAndBlankKeyword() throws Exception {
        List<String> old = new ArrayList<>();
        // Fills history to exactly 21 keywords before the screen opens.
        for (int i = 1; i <= 21; i++) {
            old.add("旧" + i);
        }
        // Written through a fresh AppPreferences on the application context, so the screen reads
        // the prefilled list when created.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveRecruitmentSearchHotkeys(old);
        ActivityRecruitmentSearch search = Robolectric.buildActivity(ActivityRecruitmentSearch.class).setup().get();

        search.etKey.setText("新");
        enter(search.etKey);
        List<String> kept = new AppPreferences(search).getRecruitmentSearchHotkeys();
        // Storing 21 and adding one drops the oldest: 新 goes first, 旧21 at the end falls off, and
        // the size stays 21.
        assertEquals(21, kept.size());
        assertEquals("新", kept.get(0));
        assertFalse(kept.contains("旧21"));
        // Consumes the first search's result intent, so the read below sees only the blank
        // search's intent.
        shadowOf(search).getNextStartedActivity();

        search.etKey.setText("   ");
        enter(search.etKey);
        // The blank entry leaves the stored history unchanged.
        assertEquals(kept, new AppPreferences(search).getRecruitmentSearchHotkeys());
        // The blank keyword still starts a search, with a text extra of an empty string.
        assertEquals("", shadowOf(search).getNextStartedActivity().getStringExtra("text"));
    }
}
