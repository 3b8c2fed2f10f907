/*
 * Robolectric tests drive the exhibition detail screen and the screens its header shortcuts open,
 * against the BackendServer that ExhibitionBrowseTest.start prepares before each test. openDetail
 * builds the detail activity from an intent carrying an exhibition id, then waits until the
 * activity has either data or an empty state that is no longer LOADING. tapShortcut, clickText and
 * next click through the views and check which activity is started next. The calendar tests
 * register FakeCalendar for the calendar authority, so the app's inserts can be read back. idle is
 * called between clicks because the app throttles clicks by wall-clock time.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionBrowseTest.clickItem;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionBrowseTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.dialog.MapDialog;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitionDetailTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Uses the browse test's start so that every test class resets the click debouncer before
        // its first click, not only the browse tests.
        server = ExhibitionBrowseTest.start();
    }

    /** The detail screen as a list row opens it, loaded. */
    static ActivityExhibitionDetail openDetail(String exhibitionId) throws Exception {
        // The intent is built by hand rather than from a list click, so any id can be opened,
        // including one the server does not have.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityExhibitionDetail.class)
                .putExtra("exhibitionId", exhibitionId);
        ActivityExhibitionDetail detail = Robolectric.buildActivity(ActivityExhibitionDetail.class, intent).setup().get();
        // The wait ends when the detail object arrives or when the empty view leaves LOADING. The
        // second branch is what lets an unknown id, which never yields a detail, end the wait
        // instead of timing out.
        waitFor("detail", () -> detail.detail != null || detail.swipeHelper.getEmptyView().getEmptyType() != EmptyView.LoadState.LOADING);
        return detail;
    }

    /** Taps the header shortcut with the given id. */
    static void tapShortcut(ActivityExhibitionDetail detail, int id) {
        // Header shortcuts are found by their view tag, which holds the boxed int, rather than by
        // a resource id. findViewWithTag matches with equals, so the Integer here equals the one
        // the header set. A missing shortcut fails with its id in the message.
        View item = detail.getWindow().getDecorView().findViewWithTag(id);
        assertNotNull("shortcut " + id, item);
        item.performClick();
    }

    /**
     * Pops the next started intent from the shadow and fails unless its component class is the
     * expected one. Each call consumes one intent, so calls must follow the order in which the
     * activities were started.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** J44: a row of the exhibition tab opens the detail with its sections; the venue card turns the screen. */
    @Test
    public void j44_detailFromListShowsSections() throws Exception {
        // Goes through the real tab, so the exhibition id comes from the row click and not from a
        // hand-built intent.
        FragmentExhibitionGlobal global = ExhibitionBrowseTest.openExhibitionTab(server);
        clickItem(global.pullRefreshView.refreshableView.getRecyclerView(), "上海国际家具展");
        Intent intent = next(global.getActivity(), ActivityExhibitionDetail.class);
        // The row for this exhibition carries id e1, and the checks below depend on that id.
        assertEquals("e1", intent.getStringExtra("exhibitionId"));
        ActivityExhibitionDetail detail = Robolectric.buildActivity(ActivityExhibitionDetail.class, intent).setup().get();
        // Waits for a text from the events section, which loads after the header. The assertions
        // that follow all read one snapshot of the shown texts.
        waitFor("sections", () -> texts(detail).contains("Designers' forum"));
        List<String> shown = texts(detail);
        // The title line joins the two names with a full-width space, so the match must use that
        // exact character.
        assertTrue(shown.contains("上海国际家具展　Shanghai Expo"));
        assertTrue(shown.contains("新中式客厅设计趋势"));
        assertTrue(shown.contains("广州设计周"));
        assertTrue(shown.contains("Information is provided by the organiser."));

        // Clears the click throttle so the venue card's click is not dropped after the earlier row
        // click.
        idle();
        detail.findViewById(R.id.rl_path).performClick();
        // The card's click must both show the address and request landscape orientation.
        assertTrue(texts(detail).contains("333 Songze Avenue, Shanghai"));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
    }

    /** J44: an exhibition the server does not know shows the empty view. */
    @Test
    public void j44_unknownExhibitionShowsEmptyView() throws Exception {
        ActivityExhibitionDetail detail = openDetail("e404");
        // e404 is not on the server, so openDetail's wait ended on the empty state, and no section
        // views were added to the container.
        assertEquals(EmptyView.LoadState.EMPTY, detail.swipeHelper.getEmptyView().getEmptyType());
        assertEquals(0, detail.linearLayoutCompat.getChildCount());
    }

    /** J45: favourite, then unfavourite; the stand-in keeps the user's favourite. */
    @Test
    public void j45_favouriteAndUnfavourite() throws Exception {
        // Favouriting needs a signed-in user. The server keeps the favourite as an
        // exhibitionFavorites entry, which is checked below.
        AppRun.signIn(server);
        ActivityExhibitionDetail detail = openDetail("e2");
        detail.btnFavorite.performClick();
        // The selected state is awaited rather than asserted right after the click, because it can
        // change only when the request has completed.
        waitFor("favourite", () -> detail.btnFavorite.isSelected());
        // Exactly one entry for e2 shows that the click added a single favourite and no duplicate.
        assertEquals(1, server.select("exhibitionFavorites", f -> "e2".equals(BackendServer.text(f, "exhibitionId"))).size());
        // The second click on the same button needs the throttle window to pass first, or it would
        // be ignored.
        idle();
        detail.btnFavorite.performClick();
        waitFor("unfavourite", () -> !detail.btnFavorite.isSelected());
        assertTrue(server.select("exhibitionFavorites", f -> "e2".equals(BackendServer.text(f, "exhibitionId"))).isEmpty());
    }

    /** J46: calendar permission asked, granted: the event and its 30-minute alert are written. */
    @Test
    public void j46_addToCalendarAfterGrant() throws Exception {
        // Registers FakeCalendar under the calendar authority, so the app's query finds one
        // calendar and its inserts land in the fake's lists.
        FakeCalendar calendar = Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        ActivityExhibitionDetail detail = openDetail("e1");
        // The shortcut tagged 1 starts adding to the calendar. Without granted permissions it
        // first asks for READ_CALENDAR.
        tapShortcut(detail, 1);
        idle();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is kept so that the result delivered below reaches the activity's
        // branch for this request.
        int code = shadowOf(detail).getLastRequestedPermission().requestCode;
        // Permissions are granted in the shadow before the callback is delivered, so any
        // permission check the app makes afterwards also passes.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Calls the activity's callback directly, in place of the system dialog, with both
        // permissions granted.
        detail.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("add success", ShadowToast.getTextOfLatestToast());
        assertEquals("上海国际家具展", calendar.events.get(0).getAsString("title"));
        // The event's start is the exhibition's own startTime. The 30-minute alert is a separate
        // reminder row.
        assertEquals(detail.detail.startTime, calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(Integer.valueOf(30), calendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    /** J46: the permission request is cancelled (no results): nothing is written to the calendar. */
    @Test
    public void j46_cancelledRequestAddsNothing() throws Exception {
        // The provider is registered here too, so that any insert after the cancelled request
        // would show up in its lists.
        FakeCalendar calendar = Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        ActivityExhibitionDetail detail = openDetail("e1");
        tapShortcut(detail, 1);
        idle();
        int code = shadowOf(detail).getLastRequestedPermission().requestCode;
        // Empty arrays are what a dismissed request delivers. The app must treat them as not
        // granted.
        detail.onRequestPermissionsResult(code, new String[0], new int[0]);
        idle();
        // No event rows means the cancelled result did not go on to the insert.
        assertEquals(0, calendar.events.size());
    }

    /** J46: no calendar account on the phone: the app's message. */
    @Test
    public void j46_noCalendarAccount() throws Exception {
        // Permissions are granted before the screen opens, so no request is made. No provider is
        // registered for the calendar authority in this test, and this gives the no-account path.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ActivityExhibitionDetail detail = openDetail("e1");
        tapShortcut(detail, 1);
        idle();
        assertEquals("create account before add calendar", ShadowToast.getTextOfLatestToast());
    }

    /** J47: several buildings: the room dialog, then the installed map app gets the route. */
    @Test
    public void j47_navigateToBuildingWithMapApp() throws Exception {
        // Installs only this map app's package, so the map dialog can show its option and hide the
        // other one.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        ActivityExhibitionDetail detail = openDetail("e1");
        detail.findViewById(R.id.rl_navigation).performClick();
        // e1 has several buildings, so the navigation click first opens the building-room dialog
        // rather than the map chooser.
        android.app.Dialog rooms = ShadowDialog.getLatestDialog();

        assertTrue(rooms instanceof HeaderExhibitionDetail.BuildingRoomDialog);
        assertTrue(texts(rooms.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Hall 1 (North)", "Hall 2 (South)")));
        // The dialog's rows are not a RecyclerView, so clickText walks the view tree down to the
        // TextView with exactly this text.
        clickText(rooms.getWindow().getDecorView(), "Hall 2 (South)");
        idle();
        // The room pick then opens the map chooser. Its options follow the installed packages, so
        // the option whose package is absent stays GONE.
        MapDialog maps = (MapDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.tv_gd).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.tv_bd).getVisibility());
        maps.findViewById(R.id.tv_gd).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        // The route goes to the installed app by its URI scheme. The picked hall's address, with
        // its spaces percent-encoded, and its coordinates are passed as query parameters.
        assertEquals("androidamap", route.getData().getScheme());
        assertTrue(route.getDataString().contains("poiname=168%20Yinggang%20Road&lat=31.18&lon=121.31"));
    }

    /** J47: an exhibition without buildings: the app's message. */
    @Test
    public void j47_noBuildingsToNavigate() throws Exception {
        // e3 has no buildings, so the navigation click shows a toast instead of a dialog.
        ActivityExhibitionDetail detail = openDetail("e3");
        detail.findViewById(R.id.rl_navigation).performClick();
        assertEquals("No contents yet", ShadowToast.getTextOfLatestToast());
    }

    /** J48: the pre-register shortcut opens the exhibition's ticket page. */
    @Test
    public void j48_preRegisterOpensTicketPage() throws Exception {
        ActivityExhibitionDetail detail = openDetail("e1");
        // The shortcut tagged 2 starts H5Activity, with a ticket page address for e1 in the h5Url
        // extra.
        tapShortcut(detail, 2);
        Intent page = next(detail, H5Activity.class);
        assertEquals("https://www.company.example/expo/e1", page.getStringExtra("h5Url"));
    }

    /** J49: the news shortcut lists the exhibition's news. */
    @Test
    public void j49_exhibitionNews() throws Exception {
        ActivityExhibitionDetail detail = openDetail("e1");
        // The shortcut tagged 5 starts the news list for the exhibition.
        tapShortcut(detail, 5);
        Intent intent = next(detail, ActivityExhibitionNews.class);
        ActivityExhibitionNews news = Robolectric.buildActivity(ActivityExhibitionNews.class, intent).setup().get();
        waitFor("news", () -> texts(news).contains("新中式客厅设计趋势"));
        // The expected title is read from the server's second news item, so the test stays in step
        // with the server data.
        assertTrue(texts(news).contains(BackendServer.text(server.array("news").get(1).getAsJsonObject(), "title")));
    }

    /**
     * J49: an exhibition without news shows the empty state; news added later shows on a pull-down,
     * and the empty page that the list then loads after it keeps what is shown.
     */
    @Test
    public void j49_emptyNewsThenPullDown() throws Exception {
        // Keeps the server's own e2 object. Changing it in place changes what later requests for
        // e2 return.
        JsonObject e2 = server.select("exhibitions", e -> "e2".equals(BackendServer.text(e, "id"))).get(0);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityExhibitionNews.class)
                .putExtra("exhibitionId", "e2");
        ActivityExhibitionNews news = Robolectric.buildActivity(ActivityExhibitionNews.class, intent).setup().get();
        // ll_empty is the news screen's empty-state layout. It must appear while e2 still has no
        // news ids.
        View empty = news.findViewById(R.id.ll_empty);
        waitFor("empty state", () -> empty.getVisibility() == View.VISIBLE);

        JsonArray ids = new JsonArray();
        ids.add("n1");
        ids.add("n2");
        synchronized (server) {
            e2.add("newsIds", ids);
        }
        try {
            // Counts the news requests made so far. The wait below needs two more: the page loaded
            // by the pull-down and the page loaded after it.
            int loads = Collections.frequency(server.requests, "GET mobileapi/en/exhibition/news");
            // setRefreshing(true) starts the same reload as a user's pull-down.
            news.pullRefreshView.setRefreshing(true);
            waitFor("news", () -> texts(news).contains("新中式客厅设计趋势"));
            assertEquals(View.GONE, empty.getVisibility());
            // the pull-down's page, then the next one
            waitFor("next page", () -> Collections.frequency(server.requests, "GET mobileapi/en/exhibition/news") >= loads + 2);
            // The sleep and the idle give the second, empty page time to be applied, so the checks
            // that follow show that it kept the list and did not bring back the empty view.
            Thread.sleep(300);
            idle();
            assertTrue(texts(news).contains("新中式客厅设计趋势"));
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            synchronized (server) {
                // Removes newsIds again, so that e2 has no news for later tests.
                e2.remove("newsIds");
            }
        }
    }

    /** The "good view" block's more label opens the exhibition square on its second tab. */
    @Test
    public void goodViewMoreOpensSquare() throws Exception {
        // A plain Activity hosts the item view, so the intent that the click starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemExhibitionDetailGoodView goodView = new ItemExhibitionDetailGoodView(host);
        goodView.getRootView().findViewById(R.id.good_view_more).performClick();
        // The square must be started with type extra 2. The default of 0 makes a missing extra
        // fail.
        assertEquals(2, next(host, ActivityExhibitionSquare.class).getIntExtra("type", 0));
    }

    /** J50: the events shortcut lists the events; one opens as a page, kept as activity_{id}.html. */
    @Test
    public void j50_eventsAndEventPage() throws Exception {
        ActivityExhibitionDetail detail = openDetail("e1");
        // The shortcut tagged 6 starts the exhibition's events list.
        tapShortcut(detail, 6);
        Intent intent = next(detail, ActivityExhibitionActivity.class);
        ActivityExhibitionActivity events = Robolectric.buildActivity(ActivityExhibitionActivity.class, intent).setup().get();
        waitFor("events", () -> texts(events).contains("Night market"));
        clickItem(events.pullRefreshView.refreshableView.getRecyclerView(), "Designers' forum");
        Intent page = next(events, ActivityExhibitionActivityDetails.class);
        ActivityExhibitionActivityDetails details = Robolectric.buildActivity(ActivityExhibitionActivityDetails.class, page).setup().get();
        // newsDetails is set once the event's details arrive, and the HTML file is read only after
        // that.
        waitFor("event page", () -> details.newsDetails != null);
        // The page is stored in the app's WEB storage folder, named activity_ plus the event id.
        // a1 is the id of the event clicked above.
        File html = new File(AppStorage.getInstance(details).getPath(AppStorage.StoragePath.WEB), "activity_a1.html");
        assertTrue(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains("Talks on new materials."));
    }

    /** J51: the photo shortcut shows the albums as tabs; a photo opens the preview of its album. */
    @Test
    public void j51_photoAlbumsWithPreview() throws Exception {
        ActivityExhibitionDetail detail = openDetail("e1");
        // The shortcut tagged 7 starts the photo screen, which shows one tab per album.
        tapShortcut(detail, 7);
        Intent intent = next(detail, ActivityExhibitionPhoto.class);
        ActivityExhibitionPhoto photos = Robolectric.buildActivity(ActivityExhibitionPhoto.class, intent).setup().get();
        waitFor("albums", () -> texts(photos.llTitle).contains("Forum"));
        assertEquals(java.util.Arrays.asList("Hall 1", "Forum"), texts(photos.llTitle));
        // Tapping the second album's title moves the pager to index 1.
        clickText(photos.llTitle, "Forum");
        idle();
        assertEquals(1, photos.viewPager.getCurrentItem());
        // The adapter keeps its fragments in album order, so index 1 is the Forum page.
        FragmentExhibitionPhotoPage forum = photos.pagerAdapter.fragments.get(1);
        waitFor("forum photos", () -> forum.recyclerView.getChildCount() == 2);
        // Tapping the second photo must pass position 1 and the whole album of two images to the
        // preview.
        forum.recyclerView.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent preview = next(photos, ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, preview.getStringArrayListExtra("images").size());
        // the preview: the index follows a swipe, a tap closes it
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        TextView index = shown.findViewById(R.id.tv_index);
        // The index is shown 1-based: position 1 of 2 reads 2/2, and after the swipe to 0 it reads
        // 1/2.
        assertEquals("2/2", index.getText().toString());
        ViewPager pager = shown.findViewById(R.id.image_preview_viewPager);
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
        // A tap on the shown page must finish the preview.
        pager.getChildAt(0).performClick();
        assertTrue(shown.isFinishing());
    }

    /**
     * Depth-first search. At each level it goes down only into the first child whose collected
     * texts include the string, and it clicks the TextView whose whole text equals it. It throws
     * when that path ends without such a TextView, even if a later sibling has one.
     */
    static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (texts(((android.view.ViewGroup) root).getChildAt(i)).contains(text)) {
                    clickText(((android.view.ViewGroup) root).getChildAt(i), text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Calendar provider of a phone with one calendar account. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Rows the app inserted, in insert order. An insert goes to reminders when its URI path
         * contains "reminders" and to events otherwise.
         */
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its URI or selection, returns one row with _ID 7. So the app
            // always finds exactly one calendar.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{7});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = uri.getPath().contains("reminders") ? reminders : events;
            table.add(values);
            // The new row's id is the list size after the add. For example, the first event
            // returns its URI with /1 appended, and the first reminder also gets 1, because the
            // lists are counted separately.
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
