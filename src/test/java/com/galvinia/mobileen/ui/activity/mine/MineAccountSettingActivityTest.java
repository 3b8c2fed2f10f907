/*
 * Robolectric tests for the account settings screen of signed-in user u1, run against the server
 * from Screens.start. setUp waits until the profile has loaded before any test taps rows, and
 * tearDown restores u1 and stops the server. edit drives a row's editor screen and returns to
 * settings. photo builds the gallery result used here and by CompleteUserInfoActivityTest. The
 * tests cover editing profile fields and the avatar, choosing position and industries, and logging
 * out.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.server.BackendServer.text;
import static com.galvinia.mobileen.ui.activity.user.Screens.back;
import static com.galvinia.mobileen.ui.activity.user.Screens.next;
import static com.galvinia.mobileen.ui.activity.user.Screens.pref;
import static com.galvinia.mobileen.ui.activity.user.Screens.tap;
import static com.galvinia.mobileen.ui.activity.user.Screens.tapText;
import static com.galvinia.mobileen.ui.activity.user.Screens.type;
import static com.galvinia.mobileen.ui.activity.user.Screens.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.user.IndustryActivity;
import com.galvinia.mobileen.ui.activity.user.RoleCheckActivity;
import com.galvinia.mobileen.ui.activity.user.Screens;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MineAccountSettingActivityTest {

    private BackendServer server;
    private JsonObject saved;
    private MineAccountSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        saved = user(server, "u1");
        AppRun.signIn(server);
        settings = Robolectric.buildActivity(MineAccountSettingActivity.class).setup().get();
        // Waiting for the loaded name ensures the rows show server values before a test looks up a
        // row by its text.
        waitFor("profile", () -> texts(settings).contains("Lin Qing"));
    }

    @After
    public void tearDown() {
        Screens.restore(server, saved);
        Screens.stop();
    }

    /** Opens the editor of a row, types the new value and confirms it. */
    private void edit(String row, int field, String value, int button) throws Exception {
        // Rows are found by the value they currently show, so each call must name the text as it
        // is before the edit.
        tapText(settings, row);
        Activity editor = next(settings);
        type(editor, field, value);
        tap(editor, button);
        // back returns to the settings screen so the next edit can start from it.
        back(editor, settings);
    }

    /** A picture, as the gallery hands it over after cropping. */
    static Intent photo(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "avatar.jpg");
        // A few fixed bytes are enough here, because j21 later compares the served file with these
        // same bytes.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return new Intent().putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList(file.getPath())));
    }

    /** J21: name, self-introduction, company name and avatar edited from the settings. */
    @Test
    public void j21_editProfile() throws Exception {
        edit("Lin Qing", R.id.et_name, "Lin Q.", R.id.btn_sure);
        edit("Furniture designer in Shanghai.", R.id.et_company_info, "Designs chairs.", R.id.btn_sure);
        // The company row's editor uses the et_name field too, so the same field id is passed.
        edit("Galvinia Studio", R.id.et_name, "Galvinia Lab", R.id.btn_sure);
        waitFor("rows", () -> texts(settings).containsAll(Arrays.asList("Lin Q.", "Designs chairs.", "Galvinia Lab")));
        tap(settings, R.id.iv_avatar);
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        // The avatar tap must start the gallery for a result with request code 6.
        assertEquals(6, gallery.requestCode);
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, photo(settings));
        waitFor("avatar", () -> text(user(server, "u1"), "avatar") != null);

        JsonObject u1 = user(server, "u1");
        assertEquals("Lin Q.", text(u1, "name"));
        assertEquals("Designs chairs.", text(u1, "selfInfo"));
        assertEquals("Galvinia Lab", text(u1, "companyName"));
        // The avatar URL must point under the server's files/avatar path; reading it back below
        // checks that the stored bytes match the picked file.
        assertTrue(text(u1, "avatar").startsWith(server.url() + "files/avatar"));
        try (java.io.InputStream served = new java.net.URL(text(u1, "avatar")).openStream()) {
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, served.readAllBytes());
        }
    }

    /** J15: position and industries chosen from the settings, saved on the server and shown. */
    @Test
    public void j15_choosePositionAndIndustries() throws Exception {
        tapText(settings, "Product Designer");
        RoleCheckActivity role = next(settings);
        waitFor("positions", () -> texts(role).contains("Brand"));
        // Brand is tapped and then Marketing, and Marketing is the value the row later shows.
        tapText(role, "Brand");
        tapText(role, "Marketing");
        tap(role, R.id.btn_complete);
        // The role screen finishes once the position is saved, and back runs only after that.
        waitFor("position saved", role::isFinishing);
        back(role, settings);
        tapText(settings, "Furniture,Textiles");
        IndustryActivity industry = next(settings);
        waitFor("industries", () -> texts(industry).contains("Lighting"));
        // Adding Lighting to the two existing industries makes three, which the row lists and the
        // server stores as three ids.
        tapText(industry, "Lighting");
        tap(industry, R.id.btn_complete);
        waitFor("industries saved", industry::isFinishing);
        back(industry, settings);

        waitFor("rows", () -> texts(settings).containsAll(Arrays.asList("Marketing", "Furniture,Lighting,Textiles")));
        JsonObject u1 = user(server, "u1");
        assertEquals("12", text(u1, "position"));
        assertEquals("[\"1\",\"2\",\"3\"]", u1.get("industries").toString());
    }

    /** J26: log out from the settings footer: the service drops the token, the app its session. */
    @Test
    public void j26_logOut() throws Exception {
        tap(settings, R.id.btn_login_out);
        waitFor("logged out", settings::isFinishing);

        // Logging out leaves the token and userId preferences empty, read back as empty strings,
        // while the server drops u1's token.
        assertEquals("", pref("token"));
        assertEquals("", pref("userId"));
        assertFalse(user(server, "u1").has("token"));
    }
}
