/*
 * Robolectric tests cover the venue screen, exhibitor profiles, notes and tours reached from an
 * exhibition, against the BackendServer from ExhibitionBrowseTest.start. Many assertions read the
 * server's JSON arrays to check what the app stored. Tests that add or change server records undo
 * the change in a finally block, so later tests see the original data. Navigation goes from screen
 * to screen: next takes the intent the current screen started, and open builds that activity.
 * openTabPage and page reach the exhibition tab's notes and tours fragments. idle is called
 * between clicks so that the app's click throttle lets each one through.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionBrowseTest.clickItem;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionBrowseTest.idle;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionBrowseTest.waitShown;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionDetailTest.next;
import static com.galvinia.mobileen.ui.activity.exhibition.ExhibitionDetailTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExhibitionVenueNotesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ExhibitionBrowseTest.start();
    }

    /**
     * setup() runs the activity through create, start and resume, so the screen is ready to use
     * when this returns.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The venue screen as the detail's About section opens it. */
    private ActivityExhibitionSquare openVenue() throws Exception {
        // e1's detail is the starting point. The tv_title0 section starts the venue square.
        ActivityExhibitionDetail detail = openDetail("e1");
        detail.findViewById(R.id.tv_title0).performClick();
        idle();
        // Clears the throttle before taking the started intent, so later clicks on the venue
        // screen are not dropped.
        return open(ActivityExhibitionSquare.class, next(detail, ActivityExhibitionSquare.class));
    }

    /** J52: zones and halls, a hall's exhibitors on the map tab, the exhibitor list searched by name. */
    @Test
    public void j52_exploreVenue() throws Exception {
        ActivityExhibitionSquare venue = openVenue();
        // The zone names and hall codes arrive from the server, so they are awaited rather than
        // asserted.
        waitFor("zones", () -> texts(venue).containsAll(Arrays.asList("National Exhibition and Convention Center", "Furniture", "1H", "3H")));

        // tvTitle1 switches to the map tab, which lists the exhibitors of the selected hall.
        venue.tvTitle1.performClick();
        idle();
        // The adapter keeps its map and merchant fragments in fields, and they are read only after
        // the tab switch has created them.
        FragmentExhibitionSquareMap map = venue.pagerAdapter.mapFragment;
        waitFor("hall 1H exhibitors", () -> texts(map.pullRefreshView).contains("Oakline Furniture Co."));
        // Lumina Lighting is not shown under hall 1H, which shows that the list is filtered by
        // hall and not the full exhibitor list.
        assertFalse(texts(map.pullRefreshView).contains("Lumina Lighting Ltd"));

        venue.tvTitle2.performClick();
        idle();
        FragmentExhibitionSquareMerchant merchants = venue.pagerAdapter.merchantFragment;
        waitFor("exhibitors", () -> texts(merchants.pullRefreshView).containsAll(Arrays.asList("Oakline Furniture Co.", "Lumina Lighting Ltd", "Velluto Sofas S.r.l.")));
        merchants.etKey.setText("lumina");
        // Searches with an Enter key event rather than an editor action. The lowercase keyword
        // still finds Lumina Lighting Ltd.
        merchants.etKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("search", () -> !texts(merchants.pullRefreshView).contains("Oakline Furniture Co."));
        assertTrue(texts(merchants.pullRefreshView).contains("Lumina Lighting Ltd"));
    }

    /** J53: an exhibitor card opens its profile with its notes; a gallery opens its images. */
    @Test
    public void j53_exhibitorProfileNotesAndGallery() throws Exception {
        ActivityExhibitionSquare venue = openVenue();
        venue.tvTitle2.performClick();
        idle();
        FragmentExhibitionSquareMerchant merchants = venue.pagerAdapter.merchantFragment;
        waitFor("exhibitors", () -> texts(merchants.pullRefreshView).contains("Oakline Furniture Co."));
        RecyclerView cards = merchants.pullRefreshView.refreshableView.getRecyclerView();
        // The top block of the first card opens the profile. The intent's exhibitionId extra
        // carries the exhibitor record id eb1, not an exhibition id.
        cards.getChildAt(0).findViewById(R.id.brand_mobile_websit_top).performClick();
        idle();
        Intent intent = next(venue, ActivityExhibitionBrandDetail.class);
        assertEquals("eb1", intent.getStringExtra("exhibitionId"));
        ActivityExhibitionBrandDetail brand = open(ActivityExhibitionBrandDetail.class, intent);
        // The profile must show the name, description, contact and product texts together.
        // waitShown reports what was shown if they never all appear.
        waitShown(brand.getWindow().getDecorView(), "Oakline Furniture Co.", "Solid wood furniture since 1998.", "Chen Mu", "oak-p 1");
        RecyclerView products = brand.findViewById(R.id.rv);
        // The second product row's detail area starts the gallery for that product's images.
        products.getChildAt(1).findViewById(R.id.explore_detail_ll).performClick();
        Intent gallery = next(brand, ActivityExhibitionBrandExploreDetail.class);
        ActivityExhibitionBrandExploreDetail explore = open(ActivityExhibitionBrandExploreDetail.class, gallery);
        waitShown(explore.rvMenu, "oak-p 0", "oak-p 1");
        // The gallery holds two images, matching the two product labels shown above.
        assertEquals(2, explore.imageAdapter.getItemCount());

        RecyclerView sections = brand.pullRefreshView.refreshableView.getRecyclerView();
        // Notes are the last sections, so the list is scrolled to its final item before their
        // texts are checked.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        waitShown(sections, "Public", "Beautiful oak tables, solid joinery.");
    }

    /** The exhibitor's profile as its cards open it. */
    private static ActivityExhibitionBrandDetail openBrand(String exhibitionBrandId) {
        return open(ActivityExhibitionBrandDetail.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ActivityExhibitionBrandDetail.class).putExtra("exhibitionId", exhibitionBrandId));
    }

    /** J53: an exhibitor with no buildings assigned opens its profile. */
    @Test
    public void j53_exhibitorWithoutBuildingsOpens() throws Exception {
        // Removes buildings from eb1 in place, so the profile opens with that field absent. The
        // finally block puts the same element back.
        JsonObject eb1 = server.select("exhibitionBrands", b -> "eb1".equals(text(b, "id"))).get(0);
        JsonElement buildings = eb1.remove("buildings");
        try {
            ActivityExhibitionBrandDetail brand = openBrand("eb1");
            waitShown(brand.getWindow().getDecorView(), "Oakline Furniture Co.", "Solid wood furniture since 1998.");
        } finally {
            eb1.add("buildings", buildings);
        }
    }

    /** J53: with many notes, the last rows show the oldest notes, also after scrolling to the top and back. */
    @Test
    public void j53_notesKeepTheirRowsWhenScrolled() throws Exception {
        List<JsonObject> added = new ArrayList<>();
        // Adds fifteen notes for eb1, more than fit on screen, so the older existing note can be
        // seen only at the end of the list.
        for (int i = 1; i <= 15; i++) {
            added.add(new JsonParser().parse("{\"id\":\"nt-s" + i + "\",\"userId\":\"u2\",\"userName\":\"Wang Lei\",\"type\":\"1\","
                    + "\"status\":\"1\",\"exhibitionBrandId\":\"eb1\",\"company\":\"\",\"content\":\"pn " + i + "\",\"imageIds\":[],"
                    + "\"tags\":[],\"rating\":{},\"addTime\":\"2027-01-12 09:00\"}").getAsJsonObject());
            server.array("exhibitionNotes").add(added.get(i - 1));
        }
        try {
            ActivityExhibitionBrandDetail brand = openBrand("eb1");
            RecyclerView sections = brand.pullRefreshView.refreshableView.getRecyclerView();
            // Waits until the adapter exists and has more than 16 items, which means the added
            // notes have loaded.
            waitFor("notes", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 16);
            List<String> end = lastRow(sections);
            assertTrue(end.toString(), end.contains("Beautiful oak tables, solid joinery."));
            // Scrolling to the top and back recycles the row views. The last row must still show
            // the oldest note and not the content of a reused row.
            sections.scrollToPosition(0);
            idle();
            end = lastRow(sections);
            assertTrue(end.toString(), end.contains("Beautiful oak tables, solid joinery."));
        } finally {
            // Removes each added note object, so later tests see only the original notes.
            added.forEach(server.array("exhibitionNotes")::remove);
        }
    }

    /** The texts of a list's last row, scrolled to. */
    private static List<String> lastRow(RecyclerView list) throws InterruptedException {
        // Index of the last adapter item. The list is scrolled there, and the wait for
        // findViewByPosition makes sure the row is laid out before its texts are read.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        waitFor("last row", () -> list.getLayoutManager().findViewByPosition(last) != null);
        return texts(list.getLayoutManager().findViewByPosition(last));
    }

    /** The exhibition tab with one of its pages shown (1 notes, 2 tours). */
    static FragmentExhibition openTabPage(BackendServer server, int page) throws Exception {
        // Starts from the global list page. Its parent fragment is the tab that owns the pager,
        // and setting the pager's item shows the requested page.
        FragmentExhibition tab = (FragmentExhibition) ExhibitionBrowseTest.openExhibitionTab(server).getParentFragment();
        tab.viewPager.setCurrentItem(page);
        idle();
        return tab;
    }

    static <T> T page(FragmentExhibition tab, Class<T> type) {
        // Returns the first child fragment of the requested class. Optional.get throws
        // NoSuchElementException if that page has not been created yet.
        return type.cast(tab.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** J54: from the NOTES page's "+": exhibitor found by search, text, stars, a tag and a photo picked in the gallery; saved. */
    @Test
    public void j54_writeNoteWithPhoto() throws Exception {
        // Prepares the phone photos that the gallery will list. The first returned path is the one
        // expected in the upload grid after the pick.
        List<String> photos = com.cn.lanbetec.activity.GalleryActivityTest.phonePhotos(2, 60, 40);
        AppRun.signIn(server);
        // Page 1 of the tab is the notes page, whose + button starts the note form.
        FragmentExhibitionNote notes = page(openTabPage(server, 1), FragmentExhibitionNote.class);
        notes.getView().findViewById(R.id.iv_add).performClick();
        ActivityExhibitionNoteAdd add = open(ActivityExhibitionNoteAdd.class, next(notes.getActivity(), ActivityExhibitionNoteAdd.class));
        // The preset tags come from the server, so the form is awaited until all three are shown.
        waitShown(add.tagFlowLayout, "Good design", "Fair price", "Eco");

        add.rlCompany.performClick();
        idle();
        // The exhibitor is picked in a separate activity. Its result is handed back by hand with
        // receiveResult, since the two built activities are not linked.
        Intent pick = next(add, ActivityAddNoteSelect.class);
        ActivityAddNoteSelect select = open(ActivityAddNoteSelect.class, pick);
        select.etKey.setText("lumina");
        select.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search", () -> !texts(select.pullRefreshRecyclerView).contains("Oakline Furniture Co."));
        // The search hides Oakline first, so the click lands on the matching Lumina row.
        clickItem(select.pullRefreshRecyclerView.refreshableView.getRecyclerView(), "Lumina Lighting Ltd");
        idle();
        select.findViewById(R.id.commit_btn).performClick();
        // Gives add the selector's result code and intent as if the selector had finished.
        shadowOf(add).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Lumina Lighting Ltd", add.addCompanySelect.getText().toString());

        add.addNoteEt.setText("Warm light, sturdy frames.");
        idle();
        // The fourth quality star sets the quality rating to 4, which is checked on the stored
        // note.
        add.qualityStar4.performClick();
        idle();
        ExhibitionDetailTest.clickText(add.tagFlowLayout, "Eco");
        add.gridLayout.findViewById(R.id.btn_upload).performClick();
        Intent galleryIntent = next(add, com.cn.lanbetec.activity.GalleryActivity.class);
        com.cn.lanbetec.activity.GalleryActivity gallery = com.cn.lanbetec.activity.GalleryActivityTest.openGallery(galleryIntent);
        com.cn.lanbetec.activity.GalleryActivityTest.tick(gallery, 1);
        // The gallery's result is also handed back by hand. The grid must then hold only the first
        // photo.
        shadowOf(add).receiveResult(galleryIntent, Activity.RESULT_OK, com.cn.lanbetec.activity.GalleryActivityTest.done(gallery));
        assertEquals(Arrays.asList(photos.get(0)), add.gridLayout.getUploadImgs());

        // Counts the stored images before saving, so the upload made by this save is found at that
        // index afterwards.
        int images = server.array("noteImages").size();
        idle();
        add.findViewById(R.id.add_note_save).performClick();
        // Saving uploads the photo, stores the note and then finishes the form, so isFinishing
        // marks the end.
        waitFor("saved", add::isFinishing);
        JsonArray stored = server.array("exhibitionNotes");
        // The app's note is the last entry appended to exhibitionNotes.
        JsonObject note = stored.get(stored.size() - 1).getAsJsonObject();
        try {
            assertEquals(101, shadowOf(add).getResultCode());
            // eb2 is the exhibitor record of Lumina Lighting Ltd, the company picked in the
            // selector.
            assertEquals("eb2", text(note, "exhibitionBrandId"));
            assertEquals("Warm light, sturdy frames.", text(note, "content"));
            assertEquals("2", text(note, "status"));
            assertEquals("4", text(note.getAsJsonObject("rating"), "quality"));
            assertEquals(new JsonParser().parse("[\"Eco\"]"), note.get("tags"));
            assertEquals(images + 1, server.array("noteImages").size());
            // The note refers to its photo by the id of the image row that this save added.
            assertEquals(server.array("noteImages").get(images).getAsJsonObject().get("id"), note.getAsJsonArray("imageIds").get(0));
        } finally {
            // Removes the saved note, so that later tests see the original list.
            stored.remove(note);
        }
    }

    /** J54: the form's checks, in order: exhibitor for type 1, store name for other types, text; a tag typed twice. */
    @Test
    public void j54_noteFormChecks() throws Exception {
        AppRun.signIn(server);
        // Opened without extras, so the form starts with its default note type.
        ActivityExhibitionNoteAdd add = open(ActivityExhibitionNoteAdd.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityExhibitionNoteAdd.class));
        View save = add.findViewById(R.id.add_note_save);
        save.performClick();
        // With the default type, the first check is for an exhibitor, so an empty form stops
        // there.
        assertEquals("please select Company/Brand Name", ShadowToast.getTextOfLatestToast());

        idle();
        add.findViewById(R.id.notes_type).performClick();
        Intent typeIntent = next(add, ActivityExhibitionNoteSelector.class);
        ActivityExhibitionNoteSelector types = open(ActivityExhibitionNoteSelector.class, typeIntent);
        waitShown(types.recyclerView, "Exhibition", "Factory", "Store");
        clickItem(types.recyclerView, "Store");
        idle();
        ExhibitionDetailTest.clickText(types.getWindow().getDecorView(), "Done");
        // Gives the form the type selector's result as if the selector had finished.
        shadowOf(add).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Store", add.notesType.getText().toString());
        // Choosing Store shows the name field that the next save requires.
        assertEquals(View.VISIBLE, add.addWriteCompany.getVisibility());
        idle();
        save.performClick();
        assertEquals("please input Store Name", ShadowToast.getTextOfLatestToast());
        add.addWriteCompany.setText("Corner Store");
        idle();
        save.performClick();
        // With the name filled in, the next check in order is the note text.
        assertEquals("please input content", ShadowToast.getTextOfLatestToast());

        idle();
        add.findViewById(R.id.rl_add_label).performClick();
        idle();
        // The label dialog is the latest shown dialog. The test keeps this reference for the
        // second entry, so it relies on the same dialog object being shown again.
        ActivityExhibitionNoteAdd.MyDialog dialog = (ActivityExhibitionNoteAdd.MyDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.etInput.setText("Cosy");
        dialog.tvSave.performClick();
        assertTrue(texts(add.tagFlowLayout).contains("Cosy"));
        idle();
        add.findViewById(R.id.rl_add_label).performClick();
        dialog.etInput.setText("Cosy");
        dialog.tvSave.performClick();
        // A second Cosy is rejected, so a tag name already in the flow layout cannot be added
        // twice.
        assertEquals("the tag exist", ShadowToast.getTextOfLatestToast());
    }

    /** J55: public notes for anyone; the Mine tab asks for a login, then lists the user's notes. */
    @Test
    public void j55_publicAndMyNotes() throws Exception {
        // No sign-in, so the notes page shows only public notes.
        FragmentExhibition tab = openTabPage(server, 1);
        FragmentExhibitionNote notes = page(tab, FragmentExhibitionNote.class);
        waitShown(notes.pullRefreshView, "Beautiful oak tables, solid joinery.");
        // This note belongs to the signed-in user and is not public, so it must not be in the
        // public list.
        assertFalse(texts(notes.pullRefreshView).contains("Worth a second visit."));

        notes.tvMine.performClick();
        // Mine without a login starts LoginActivity. Signing in and then delivering RESULT_OK
        // makes the page load the user's own notes.
        Intent login = next(tab.getActivity(), LoginActivity.class);
        AppRun.signIn(server);
        shadowOf(tab.getActivity()).receiveResult(login, Activity.RESULT_OK, null);
        waitShown(notes.pullRefreshView, "Worth a second visit.");
        // The Mine list replaces the public list; it does not add to it.
        assertFalse(texts(notes.pullRefreshView).contains("Beautiful oak tables, solid joinery."));
    }

    /** J56: the bin on one of my notes deletes it at once. */
    @Test
    public void j56_deleteNote() throws Exception {
        // A private note owned by u1, which the Mine list of the signed-in user is expected to
        // show.
        JsonObject mine = new JsonParser().parse("{\"id\":\"nt-j56\",\"userId\":\"u1\",\"userName\":\"Lin Qing\",\"type\":\"2\",\"status\":\"2\","
                + "\"exhibitionBrandId\":\"\",\"company\":\"Kiln Works\",\"content\":\"Note to delete\",\"imageIds\":[],\"tags\":[],"
                + "\"rating\":{\"quality\":\"2\"},\"addTime\":\"2027-01-11 09:00\"}").getAsJsonObject();
        server.array("exhibitionNotes").add(mine);
        try {
            AppRun.signIn(server);
            FragmentExhibitionNote notes = page(openTabPage(server, 1), FragmentExhibitionNote.class);
            waitShown(notes.pullRefreshView, "Beautiful oak tables, solid joinery.");
            notes.tvMine.performClick();
            waitShown(notes.pullRefreshView, "Note to delete");
            RecyclerView list = notes.pullRefreshView.refreshableView.getRecyclerView();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains("Note to delete")) {
                    // In the user's own note rows, the iv_share view deletes the note. No
                    // confirmation dialog comes between the click and the request.
                    list.getChildAt(i).findViewById(R.id.iv_share).performClick();
                }
            }
            waitFor("deleted", () -> !texts(notes.pullRefreshView).contains("Note to delete"));
            assertEquals("Delete Notes Success", ShadowToast.getTextOfLatestToast());
            // The note is also gone from the server, not only from the list.
            assertTrue(server.select("exhibitionNotes", n -> "nt-j56".equals(text(n, "id"))).isEmpty());
        } finally {
            // Removes the note in case the delete did not reach the server.
            server.array("exhibitionNotes").remove(mine);
        }
    }

    /** J57: exhibitors searched and ticked go into my tour; nothing ticked gives the app's message. */
    @Test
    public void j57_addExhibitorsToTour() throws Exception {
        AppRun.signIn(server);
        // Page 2 of the tab is the tours page, whose + button starts the exhibitor search.
        FragmentExhibitionJourney tours = page(openTabPage(server, 2), FragmentExhibitionJourney.class);
        tours.getView().findViewById(R.id.iv_add).performClick();
        ActivityExhibitionJourneySearch search = open(ActivityExhibitionJourneySearch.class, next(tours.getActivity(), ActivityExhibitionJourneySearch.class));
        waitShown(search.pullRefreshView, "Velluto Sofas S.r.l.");
        idle();
        // Confirming with nothing ticked must show the message and keep the search open.
        search.findViewById(R.id.tv_positive).performClick();
        assertEquals("请选择要加入的行程", ShadowToast.getTextOfLatestToast());
        idle();
        // Ticks the exhibitor row. The idle before and after keeps this click and the confirm
        // clear of the throttle.
        clickItem(search.pullRefreshView.refreshableView.getRecyclerView(), "Velluto Sofas S.r.l.");
        idle();
        search.findViewById(R.id.tv_positive).performClick();
        try {
            waitFor("added", search::isFinishing);
            assertEquals("加入行程成功", ShadowToast.getTextOfLatestToast());
            // Exactly one tour entry for eb3 shows that the confirm added a single entry.
            assertEquals(1, server.select("exhibitionTours", t -> "eb3".equals(text(t, "exhibitionBrandId"))).size());
        } finally {
            // Removes every eb3 tour entry the test created.
            ExhibitionVenueNotesTest.removeTours(server, "eb3");
        }
    }

    /** J58: the TOURS page: recommended tours; my tour after login, edited: a ticked exhibitor deleted. */
    @Test
    public void j58_viewAndEditMyTour() throws Exception {
        // An extra tour entry for u1, so my tour lists a third exhibitor that can be deleted.
        JsonObject extra = new JsonParser().parse("{\"userId\":\"u1\",\"exhibitionBrandId\":\"eb3\"}").getAsJsonObject();
        server.array("exhibitionTours").add(extra);
        try {
            AppRun.signIn(server);
            FragmentExhibitionJourney tours = page(openTabPage(server, 2), FragmentExhibitionJourney.class);
            // Before Mine is chosen, the page shows the recommended tours.
            waitShown(tours.pullRefreshView, "上海国际家具展", "Oakline Furniture Co.", "广州设计周");

            tours.tvMine.performClick();
            waitShown(tours.pullRefreshView, "Lumina Lighting Ltd", "Velluto Sofas S.r.l.");
            idle();
            // Edit turns on selection, the row click ticks Velluto, and Delete removes the ticked
            // entries.
            ExhibitionDetailTest.clickText(tours.pullRefreshView, "Edit");
            idle();
            clickItem(tours.pullRefreshView.refreshableView.getRecyclerView(), "Velluto Sofas S.r.l.");
            idle();
            ExhibitionDetailTest.clickText(tours.pullRefreshView, "Delete");
            // The deletion is awaited on the server, because the list may still show the row until
            // it reloads.
            waitFor("deleted", () -> server.select("exhibitionTours", t -> "eb3".equals(text(t, "exhibitionBrandId"))).isEmpty());
            // Reloads from the server. My tour must then drop Velluto and keep Lumina.
            tours.pullRefreshView.setRefreshing(true);
            waitFor("my tour", () -> !texts(tours.pullRefreshView).contains("Velluto Sofas S.r.l."));
            assertTrue(texts(tours.pullRefreshView).contains("Lumina Lighting Ltd"));
        } finally {
            removeTours(server, "eb3");
        }
    }

    /**
     * Removes every tour entry for the given exhibitor id, whichever user owns it.
     */
    static void removeTours(BackendServer server, String exhibitionBrandId) {
        server.select("exhibitionTours", t -> exhibitionBrandId.equals(text(t, "exhibitionBrandId")))
                .forEach(t -> server.array("exhibitionTours").remove(t));
    }
}
