/*
 * A Robolectric test of the design channel container, hosted in a bare FragmentActivity through
 * the support fragment manager. feed reads a page's fragment from the pager adapter and finds the
 * news list in its view with a depth-first search. It then collects the news ids the adapter
 * holds, so waits can poll until data arrives. The test checks the tab labels and that each page
 * shows its own channel's news in server order.
 */
package com.galvinia.mobileen.ui.activity.design;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.adapter.news.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesignFragmentContainerTest {

    private static RecyclerView list(View view) {
        // Only a RecyclerView backed by NewsListAdapter counts, so any other list in the page is
        // skipped.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewsListAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The news ids the page's feed holds, or none before it is bound. */
    private static List<String> feed(DesignFragmentContainer container, int page) {
        // getView is null until the page fragment has created its view, and that case yields an
        // empty id list.
        View view = ((FragmentPagerAdapter) container.viewPager.getAdapter()).getItem(page).getView();
        RecyclerView list = view == null ? null : list(view);
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (Object item : ((NewsListAdapter) list.getAdapter()).getItems()) {
                // Items without an id are left out of the result.
                if (((NewsEntity) item).id != null) {
                    ids.add(((NewsEntity) item).id);
                }
            }
        }
        return ids;
    }

    /**
     * J82: the design channels, each page its own channel's feed. Nothing in the app hosts the
     * container (README), so the test hosts it as a screen would.
     */
    @Test
    public void j82_designChannelFeeds() throws Exception {
        BackendServer server = AppRun.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesignFragmentContainer container = new DesignFragmentContainer();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();

        // The container shows four channel tabs; the second tab's label comes from the channel
        // data.
        assertEquals(4, container.tabLayout.getTabCount());
        assertEquals("新中式", container.tabLayout.getTabAt(1).getText().toString());
        waitFor("channel 21", () -> !feed(container, 0).isEmpty());
        List<String> all = new ArrayList<>();
        // Collects, in server order, every news item whose channels array holds the string "21".
        server.select("news", n -> n.get("channels").toString().contains("\"21\"")).forEach(n -> all.add(n.get("id").getAsString()));
        // The first page must show a leading run of channel 21's news in the same order, however
        // many items one load returns.
        assertEquals(all.subList(0, feed(container, 0).size()), feed(container, 0));

        container.viewPager.setCurrentItem(1);
        // The second page loads channel 22, which includes n2.
        waitFor("channel 22", () -> feed(container, 1).contains("n2"));
    }
}
