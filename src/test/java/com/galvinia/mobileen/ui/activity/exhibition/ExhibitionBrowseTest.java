package com.galvinia.mobileen.ui.activity.exhibition;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.entity.exhibition.DateEntity;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitionBrowseTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    /**
     * The shared stand-in. ButterKnife's click debouncer is a JVM-wide switch that a click at the
     * very end of an earlier test leaves off (its re-enable post dies with that test's looper).
     */
    static BackendServer start() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return AppRun.server();
    }

    /** The exhibition tab's first page: its list, one page of the stand-in's exhibitions. */
    static FragmentExhibitionGlobal openExhibitionTab(BackendServer server) throws Exception {
        MainActivity main = LauncherActivityTest.launchToMain(server).get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        main.getSupportFragmentManager().executePendingTransactions();
        FragmentExhibition tab = (FragmentExhibition) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentExhibition).findFirst().get();
        waitFor("exhibition pages", () -> !tab.getChildFragmentManager().getFragments().isEmpty());
        FragmentExhibitionGlobal global = (FragmentExhibitionGlobal) tab.getChildFragmentManager().getFragments().get(0);
        waitFor("exhibition list", () -> texts(global.getView()).contains("米兰家具展"));
        return global;
    }

    /** J42: the tab lists the exhibitions under the banner and tags; a tag filters the list. */
    @Test
    public void j42_browseAndFilterByTag() throws Exception {
        FragmentExhibitionGlobal global = openExhibitionTab(server);
        global.pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
        waitShown(global.getView(), "全部", "即将开始", "已结束");
        assertTrue(texts(global.getView()).containsAll(Arrays.asList("上海国际家具展", "广州设计周")));
        idle();
        clickItem(global.getView().findViewById(R.id.recyclerView), "已结束");
        waitFor("ended exhibitions", () -> !texts(global.getView()).contains("上海国际家具展"));
        assertTrue(texts(global.getView()).containsAll(Arrays.asList("米兰家具展", "成都家博会")));
    }

    /** J42: a tag that matches no exhibition empties the list. */
    @Test
    public void j42_tagWithNoExhibitionsEmptiesList() throws Exception {
        JsonObject tag = new JsonObject();
        tag.addProperty("key", "status");
        tag.addProperty("name", "已取消");
        tag.addProperty("value", "7");
        server.array("exhibitionTags").add(tag);
        try {
            FragmentExhibitionGlobal global = openExhibitionTab(server);
            global.pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
            waitShown(global.getView(), "已取消");
            idle();
            clickItem(global.getView().findViewById(R.id.recyclerView), "已取消");
            waitFor("list emptied", () -> !texts(global.getView()).contains("米兰家具展"));
        } finally {
            server.array("exhibitionTags").remove(tag);
        }
    }

    /** J42: after the main screen is recreated (a rotation), tapping the exhibition tab again does not crash. */
    @Test
    public void j42_reselectTabAfterRecreate() throws Exception {
        ActivityController<MainActivity> main = LauncherActivityTest.launchToMain(server);
        LauncherActivityTest.tapTab(main.get(), 0);
        waitFor("exhibitions", () -> server.requests.contains("GET mobileapi/en/exhibition/index"));
        main.recreate();
        LauncherActivityTest.tapTab(main.get(), 0);
    }

    /** The search screen as the tab's search icon opens it, its region popup open. */
    private ActivityExhibitionSearchResult openSearch() throws Exception {
        FragmentExhibitionGlobal global = openExhibitionTab(server);
        global.getParentFragment().getView().findViewById(R.id.ib_search).performClick();
        Intent intent = shadowOf(global.getActivity()).getNextStartedActivity();
        ActivityExhibitionSearchResult search = Robolectric.buildActivity(ActivityExhibitionSearchResult.class, intent).setup().get();
        waitFor("regions", () -> search.filterPopup != null && search.filterPopup.cityListView.getCount() > 0);
        return search;
    }

    private static List<String> results(ActivityExhibitionSearchResult search) {
        return texts(search.pullRefreshView);
    }

    /** J43: all regions, then keyword, a month range and the status tabs narrow the results. */
    @Test
    public void j43_searchByKeywordDatesAndStatus() throws Exception {
        ActivityExhibitionSearchResult search = openSearch();
        ListView left = search.filterPopup.cityListView;
        left.performItemClick(null, 0, 0);
        waitFor("all exhibitions", () -> results(search).containsAll(Arrays.asList("上海国际家具展", "广州设计周")));
        assertFalse(search.filterPopup.isShowing());

        search.etKey.setText("设计");
        search.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("keyword results", () -> !results(search).contains("上海国际家具展"));
        assertTrue(results(search).containsAll(Arrays.asList("广州设计周", "北京国际设计周")));

        search.tvDate.performClick();
        idle();
        left.performItemClick(null, 4, 0);
        assertEquals("2027-05", ((DateEntity) left.getItemAtPosition(4)).value);
        idle();
        clickItem(search.filterPopup.dateListView, " ~ 2027-06");
        waitFor("date results", () -> !results(search).contains("广州设计周"));
        assertEquals("2027-05 ~ 2027-06", search.tvDate.getText().toString());
        assertTrue(results(search).contains("北京国际设计周"));

        search.tvTimeOut.performClick();
        waitFor("no ended exhibition", () -> !results(search).contains("北京国际设计周"));
        idle();
        search.tvStart.performClick();
        waitFor("upcoming exhibition", () -> results(search).contains("北京国际设计周"));
    }

    /** J43: the popup opens on the first region group; a city in it filters by group and city. */
    @Test
    public void j43_regionFilterPicksGroupAndCity() throws Exception {
        ActivityExhibitionSearchResult search = openSearch();
        idle();
        clickItem(search.filterPopup.dateListView, "Shanghai");
        waitFor("Shanghai results", () -> results(search).contains("上海国际家具展"));
        assertEquals(Arrays.asList("上海国际家具展"), results(search).stream().filter(t -> t.contains("展") || t.contains("周") || t.contains("会")).collect(Collectors.toList()));
        assertEquals("Shanghai", search.tvLocaltion.getText().toString());
    }

    /** Waits until the view shows all the texts; a timeout tells what it showed instead. */
    static void waitShown(View root, String... wanted) throws InterruptedException {
        try {
            waitFor(Arrays.toString(wanted), () -> texts(root).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + texts(root));
        }
    }

    /** Clicks the laid-out row of a list that shows the text. */
    static void clickItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Lets the app's click throttles pass: UtilDateTime.isClickFast() counts wall-clock time. */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(510);
    }

    /** The plain search page: its date filter lists in one column, its location filter in a grid of three. */
    @Test
    public void searchPageDateAndLocationFilters() {
        ActivityExhibitionSearch search = Robolectric.buildActivity(ActivityExhibitionSearch.class).setup().get();
        RecyclerView filters = search.findViewById(R.id.rv_menu);

        search.findViewById(R.id.tv_date).performClick();
        assertFalse(filters.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(filters.getLayoutManager() instanceof LinearLayoutManager);
        search.findViewById(R.id.tv_location).performClick();
        assertEquals(3, ((GridLayoutManager) filters.getLayoutManager()).getSpanCount());
    }
}
