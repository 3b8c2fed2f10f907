/*
 * Robolectric tests for the contribute (news tip) form reached from the Me tab. Each test opens
 * the form with MeFragmentTest.open, fills fields with FeedBackActivityTest's helpers and presses
 * submit. The first test checks the record the backend server stores under "clues", including the
 * trimmed name and the uploaded photo id. The second checks the validation toasts and that no
 * request reaches the server.
 */
package com.galvinia.mobileen.ui.activity.mine;

import static com.galvinia.mobileen.AppRun.waitFor;
import static com.galvinia.mobileen.ui.activity.mine.FeedBackActivityTest.pickPhoto;
import static com.galvinia.mobileen.ui.activity.mine.FeedBackActivityTest.received;
import static com.galvinia.mobileen.ui.activity.mine.FeedBackActivityTest.type;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.open;
import static com.galvinia.mobileen.ui.activity.mine.MeFragmentTest.openMe;
import static org.junit.Assert.assertEquals;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityContributeTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // AppRun.server() supplies the shared backend server whose arrays the assertions read;
        // nothing here restores them, so tests compare against sizes taken before submitting.
        server = AppRun.server();
    }

    private void submit(ActivityContribute form) throws InterruptedException {
        // pause sleeps 500 ms and idles the looper so the app's click throttles let this click
        // through; without it, a second submit within one test could be ignored.
        MeFragmentTest.pause();
        form.findViewById(R.id.btn_submit).performClick();
    }

    /** J81: a news tip with name, phone, company, position and a photo: uploaded, then sent. */
    @Test
    public void j81_sendANewsTipWithAPhoto() throws Exception {
        ActivityContribute form = open(openMe(server), "Contribute", ActivityContribute.class);
        type(form, R.id.et, "A new showroom opens in Foshan");
        type(form, R.id.et_name, " Wang Fang ");
        type(form, R.id.et_phone, "13900000000");
        type(form, R.id.et_company, "Huajing");
        type(form, R.id.et_job, "Designer");
        pickPhoto(form);
        // The clue count is taken before submitting so that received waits for a new record, and
        // records already on the shared server cannot satisfy the check.
        int before = server.array("clues").size();

        submit(form);

        JsonObject sent = received(server, "clues", before);
        assertEquals("A new showroom opens in Foshan", sent.get("content").getAsString());
        assertEquals("Wang Fang", sent.get("name").getAsString());
        assertEquals("13900000000", sent.get("mobile").getAsString());
        assertEquals("Huajing", sent.get("company").getAsString());
        assertEquals("Designer", sent.get("position").getAsString());
        JsonObject upload = server.array("uploads").get(server.array("uploads").size() - 1).getAsJsonObject();
        assertEquals("clue", upload.get("kind").getAsString());
        // imageResIds must be a one-element JSON array holding the id of the latest upload. For
        // example, id "x" must appear as ["x"], which proves the photo went up first and its id
        // was attached.
        assertEquals("[\"" + upload.get("id").getAsString() + "\"]", sent.get("imageResIds").toString());
        waitFor("finish", form::isFinishing);
        assertEquals("submit success", ShadowToast.getTextOfLatestToast());
    }

    /** J81: blank content, name or phone is refused in that order with the app's messages. */
    @Test
    public void j81_contentNameAndPhoneAreRequired() throws Exception {
        ActivityContribute form = open(openMe(server), "Contribute", ActivityContribute.class);
        int before = server.requests.size();

        submit(form);
        assertEquals("please input content", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et, "A tip");
        submit(form);
        assertEquals("please input you name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "Wang Fang");
        type(form, R.id.et_phone, "  ");
        submit(form);
        assertEquals("please input you phone", ShadowToast.getTextOfLatestToast());

        // The request count is unchanged, so all three refusals happen before any request is sent.
        assertEquals(before, server.requests.size());
    }
}
