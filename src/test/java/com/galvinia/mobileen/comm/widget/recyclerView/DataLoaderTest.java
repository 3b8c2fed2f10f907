package com.galvinia.mobileen.comm.widget.recyclerView;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    /** A paged list service: 25 items, pages of the requested size; "fail" answers with an error code. */
    public static class Pages {
        public final List<String> requested = new ArrayList<>();
        public boolean fail;

        public Observable<Response<PageResult<String>>> list(HashMap<String, String> params) {
            int index = Integer.parseInt(params.get("index"));
            int size = Integer.parseInt(params.get("size"));
            requested.add(index + "/" + size);
            Response<PageResult<String>> response = new Response<>();
            response.code = fail ? "10001" : "000000";
            response.message = "busy";
            response.data = new PageResult<>();
            response.data.content = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(25, index * size); i++) {
                response.data.content.add("item " + i);
            }
            return Observable.just(response);
        }
    }

    static class Adapter extends HeaderFooterAdapter<String> {
        Adapter(Activity activity) {
            super(new ArrayList<>(), activity);
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            return new ItemViewHolder<String>(new TextView(context), context);
        }
    }

    /** First load, load-more and refresh ask for pages by index and replace or append the items; a failed first load shows the error page. */
    @Test
    public void dataLoader_pagesByIndex() throws Exception {
        // a screen of the app hosts the list (the answers are read against the current screen)
        Activity activity = Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("h5Url", "https://www.company.example/")).setup().get();
        PullRefreshRecyclerView list = new PullRefreshRecyclerView(activity, null);
        Adapter adapter = new Adapter(activity);
        Pages pages = new Pages();
        DataLoader<String> loader = new DataLoader.Builder<String>().setTarget(pages).setMethodName("list")
                .setPaged(true).setAdapter(adapter).setRefreshView(list).build();

        loader.reload();
        waitFor("page 1", () -> adapter.getItems().size() == 10);
        loader.onLoadMore();
        waitFor("page 2", () -> adapter.getItems().size() == 20);
        loader.onLoadMore();
        waitFor("page 3", () -> adapter.getItems().size() == 25);
        assertEquals("item 24", adapter.getItems().get(24));
        loader.onRefresh(list);
        waitFor("refresh", () -> adapter.getItems().size() == 10);
        assertEquals("[1/10, 2/10, 3/10, 1/10]", pages.requested.toString());

        pages.fail = true;
        loader.reload();
        waitFor("error page", () -> loader.getEmptyView().getEmptyType() == EmptyView.LoadState.ERROR);
        assertEquals(0, adapter.getItems().size());
    }
}
