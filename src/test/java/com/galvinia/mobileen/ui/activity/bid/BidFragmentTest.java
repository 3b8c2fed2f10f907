/*
 * Robolectric tests of the bid list tabs, bid search with its region filter, and recently viewed
 * bids, all against the shared in-process backend. BidFragment is attached to a bare
 * FragmentActivity, and its child list fragments are reached through the child fragment manager by
 * their "type" argument. ids reads a list's adapter so waits can poll before data arrives. next
 * turns the last started intent into a live activity so a test can follow a tap to the next
 * screen. The tall-screen qualifier lets more list rows lay out at once.
 */
package com.galvinia.mobileen.ui.activity.bid;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.adapter.bid.BidAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Bid lists, bid search and recently viewed bids. Nothing in the app hosts BidFragment (no tab,
 * pager slot or link leads to it), so it is hosted here as a tab would host it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BidFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /**
     * Returns the bid ids in adapter order, or an empty list while no adapter is attached, so
     * waitFor can poll it safely.
     */
    static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (BidEntity bid : ((BidAdapter) list.getAdapter()).getItems()) {
                out.add(bid.id);
            }
        }
        return out;
    }

    /**
     * Picks the child FragmentBidList whose "type" argument equals the given type; it returns null
     * until the pager has created that page.
     */
    private static RecyclerView list(Fragment parent, int type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentBidList && f.getArguments().getInt("type") == type) {
                return ((FragmentBidList) f).pullRefreshView.refreshableView.getRecyclerView();
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call moves on to the next
     * start. The target is built from that same intent, so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J66: the three bid lists and the bid news page, each loaded as its tab comes up. */
    @Test
    public void j66_bidListsByTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BidFragment fragment = new BidFragment();
        // commitNow attaches the fragment at once, so its view pager and first page exist before
        // the waits below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Waits for both the page fragment and its data, because list() is null until the fragment
        // is created.
        waitFor("bids", () -> list(fragment, 0) != null && !ids(list(fragment, 0)).isEmpty());
        assertEquals(Arrays.asList("b1", "b2", "b3", "b4", "b5"), ids(list(fragment, 0)));
        // Checks the text the rows show, not only the ids, so binding of the title and buyer
        // fields is covered.
        assertTrue(texts(list(fragment, 0)).containsAll(Arrays.asList("重点招标：市政府办公家具", "招标单位：广州市政府采购中心")));

        // Switching tabs makes each list load its own type: type 1 yields b6 and b7, and type 2
        // yields b1, b5 and b7.
        fragment.viewPager.setCurrentItem(1);
        waitFor("awarded", () -> ids(list(fragment, 1)).equals(Arrays.asList("b6", "b7")));
        fragment.viewPager.setCurrentItem(2);
        waitFor("important", () -> ids(list(fragment, 2)).equals(Arrays.asList("b1", "b5", "b7")));
        // Counts news requests before showing tab 3, so the wait below proves that tab made a new
        // request.
        int news = (int) server.requests.stream().filter("GET mobileapi/en/index/news/dynamic"::equals).count();
        fragment.viewPager.setCurrentItem(3);
        waitFor("bid news", () -> server.requests.stream().filter("GET mobileapi/en/index/news/dynamic"::equals).count() > news);

        host.findViewById(R.id.ib_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search button only starts the search screen; the intent's target class is all this
        // checks.
        assertEquals(ActivityBidSearch.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** J67: an empty keyword is refused; a keyword search is kept in history and narrowed by region. */
    @Test
    public void j67_searchBidsWithRegionFilter() throws Exception {
        ActivityBidSearch search = Robolectric.buildActivity(ActivityBidSearch.class).setup().get();
        // The search screen loads three hot keywords from the server before the test types
        // anything.
        waitFor("hot keywords", () -> search.hotKeywords.size() == 3);
        View searchButton = AppRun.withText(search.getWindow().getDecorView(), "搜索");
        searchButton.performClick();
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        // No screen starts on an empty keyword; only the toast appears.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        search.etKey.setText("采购");
        searchButton.performClick();
        // A successful search saves the keyword in the search history before the result screen
        // starts.
        assertEquals(Arrays.asList("采购"), search.historyStore.getBidSearchHotkeys());
        ActivityBidSearchResult result = next(search, ActivityBidSearchResult.class);
        RecyclerView list = result.pullRefreshView.refreshableView.getRecyclerView();
        // Only bids matching the keyword come back, here four of the seven.
        waitFor("results", () -> ids(list).equals(Arrays.asList("b1", "b3", "b4", "b5")));

        result.tvAre.performClick();
        // Page index 2 of the filter popup holds the region menu; its list gets three rows once
        // regions load.
        ListView regions = result.filterPopup.pagerAdapter.pages[2].lvMenu;
        waitFor("regions", () -> regions.getChildCount() == 3);
        regions.getChildAt(2).performClick();
        // Tapping the third region narrows the results to a single bid, and the filter label then
        // shows that region's name.
        waitFor("Shenzhen bids", () -> ids(list).equals(Arrays.asList("b4")));
        assertEquals("深圳", result.tvAre.getText().toString());

        // rows: visitors, hot keywords, then the history header with its clear button
        waitFor("history header", () -> search.rlTip.findViewHolderForAdapterPosition(2) != null);
        // The clear button on the history header empties the stored keyword history.
        search.rlTip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList(), search.historyStore.getBidSearchHotkeys());
    }

    /** J68: bids the user opened come back newest first under "recently viewed". */
    @Test
    public void j68_recentlyViewedBids() throws Exception {
        AppRun.signIn(server);
        // Snapshot of recent views, stored back in the finally block because this test adds views.
        com.google.gson.JsonArray viewed = server.array("bidViews").deepCopy();
        try {
            // Opens b2 first and b6 second, so b6 is the newer view.
            for (String id : new String[]{"b2", "b6"}) {
                ActivityBidDetail detail = Robolectric.buildActivity(ActivityBidDetail.class,
                        new Intent().putExtra("id", id)).setup().get();
                waitFor("detail " + id, () -> detail.mData != null);
            }
            ActivityBidSearch search = Robolectric.buildActivity(ActivityBidSearch.class).setup().get();
            RecyclerView rows = search.rlTip;
            // Row 0 of the search screen's list is the visitors entry that leads to the recently
            // viewed screen.
            waitFor("visitor row", () -> rows.findViewHolderForAdapterPosition(0) != null);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            ActivityBidVisitor visitor = next(search, ActivityBidVisitor.class);
            RecyclerView list = ((PullRefreshRecyclerView) visitor.pullRefreshView).refreshableView.getRecyclerView();
            // The size check guards subList; earlier views may follow, but the two newest must
            // lead, b6 first.
            waitFor("viewed", () -> ids(list).size() >= 2 && ids(list).subList(0, 2).equals(Arrays.asList("b6", "b2")));
        } finally {
            server.state.add("bidViews", viewed);
        }
    }
}
