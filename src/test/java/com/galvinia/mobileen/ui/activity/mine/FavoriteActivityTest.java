/*
 * Robolectric tests for user u1's favourites screen: deleting one checked post, clearing the
 * exhibitions tab, and pressing back after a recreate. setUp signs in and copies u1's favourites
 * and the exhibitionFavorites array from the backend server. tearDown writes those copies back, so
 * deletions or additions in one test do not leak into the next. confirmDelete is shared by both
 * delete paths; it checks the confirmation dialog before pressing its sure button.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.click;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.open;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.openMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private BackendServer server;
    private JsonElement saved;
    private JsonElement savedExhibitions;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // deepCopy is needed because the tests change these JSON trees in place; keeping the live
        // reference would restore data that was already modified.
        saved = server.object("favorites").get("u1").deepCopy();
        savedExhibitions = server.array("exhibitionFavorites").deepCopy();
        AppRun.signIn(server);
    }

    @After
    public void tearDown() {
        // add replaces the u1 entry and state.add replaces the whole array, reverting records a
        // test added or deleted.
        server.object("favorites").add("u1", saved);
        server.state.add("exhibitionFavorites", savedExhibitions);
    }

    private JsonObject favorites() {
        return server.object("favorites").getAsJsonObject("u1");
    }

    /** Confirms the "Delete the record?" dialog. */
    private void confirmDelete() {
        // Only the latest dialog is inspected, so this must run right after the tap that shows the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Delete the record?"));
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    /** J71: edit, check one saved post, confirm the delete: it leaves the list and the server. */
    @Test
    public void j71_deleteACheckedFavouritePost() throws Exception {
        FavoriteActivity favorites = open(openMe(server), "My Favorites", FavoriteActivity.class);
        waitFor("saved posts", () -> texts(favorites).contains("设计师访谈：光与空间（音频）"));
        assertTrue(texts(favorites).containsAll(java.util.Arrays.asList("2027 设计周观察", "展会现场：灯具新品（视频）")));

        click(favorites.getWindow().getDecorView(), "Edit");
        // The row is the parent of the title's text view; its check button is looked up inside
        // that row so the intended item gets selected.
        View row = (View) AppRun.withText(favorites.getWindow().getDecorView(), "设计师访谈：光与空间（音频）").getParent();
        View delete = favorites.findViewById(R.id.tv_delete);
        // Delete stays disabled until a row is checked; the assertions on both sides of the check
        // pin down that change.
        assertFalse(delete.isEnabled());
        row.findViewById(R.id.btn_check).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        confirmDelete();

        waitFor("row removed", () -> !texts(favorites).contains("设计师访谈：光与空间（音频）"));
        assertTrue(texts(favorites).contains("2027 设计周观察"));
        // The subject ids left on the server must be exactly n2 and n6 in that order, so only the
        // checked post's id was removed.
        assertEquals("[\"n2\",\"n6\"]", favorites().get("subject").toString());
    }

    /** J71: "clear all" on the exhibitions tab deletes every loaded favourite and leaves edit mode. */
    @Test
    public void j71_clearAllEmptiesTheExhibitionTab() throws Exception {
        // Two exhibition favourites are added for u1 before the screen opens so the tab has rows
        // to clear; tearDown puts the array back afterwards.
        for (String id : new String[]{"e1", "e3"}) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", "u1");
            favorite.addProperty("exhibitionId", id);
            server.array("exhibitionFavorites").add(favorite);
        }
        FavoriteActivity favorites = open(openMe(server), "My Favorites", FavoriteActivity.class);
        ((ViewPager) favorites.findViewById(R.id.vp_exhibition)).setCurrentItem(1);
        waitFor("saved exhibitions", () -> texts(favorites).contains("米兰家具展"));

        click(favorites.getWindow().getDecorView(), "Edit");
        // Searching only this fragment's view makes "Clear all" and rl_handler resolve to the
        // exhibitions tab.
        ViewGroup page = (ViewGroup) favorites.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentFavoriteExhibition).findFirst().get().getView();
        click(page, "Clear all");
        confirmDelete();

        waitFor("tab emptied", () -> !texts(page).contains("米兰家具展"));
        // Every exhibition favourite of u1 must be gone from the server, not just the rows on
        // screen.
        assertTrue(server.select("exhibitionFavorites", f -> "u1".equals(BackendServer.text(f, "userId"))).isEmpty());
        // rl_handler being GONE shows that the page has left edit mode.
        assertEquals(View.GONE, page.findViewById(R.id.rl_handler).getVisibility());
    }

    /** J71: after the screen is recreated (a rotation), back closes it without a crash. */
    @Test
    public void j71_backAfterRecreate() throws Exception {
        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        waitFor("saved posts", () -> texts(favorites.get()).contains("设计师访谈：光与空间（音频）"));
        // recreate rebuilds the activity, and favorites.get() then returns the new instance, which
        // is the one back is pressed on.
        favorites.recreate();
        favorites.get().onBackPressed();
        assertTrue(favorites.get().isFinishing());
    }
}
