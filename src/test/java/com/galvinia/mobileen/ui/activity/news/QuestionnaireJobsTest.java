/*
 * Exercises the survey screen and its comment screen against the backend. setUp clears any login,
 * refreshes ApiClient and saves the "surveys" and "surveySubmissions" arrays as JSON text; restore
 * puts them back after each test, so votes do not carry over. open() starts
 * ActivityNewsQuestionnaire with the survey id in the newsId extra and waits for the title. tap()
 * finds the view showing a text, climbs to an ancestor with a click listener, and waits out the
 * wall-clock click throttle first. Tests cover a branched survey, a comment with a gallery photo,
 * the voting and required-answer rules, and the empty comment row across a refresh.
 */
package com.galvinia.mobileen.ui.activity.news;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.cn.lanbetec.activity.GalleryActivity;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.server.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobsTest {

    private BackendServer server;
    /** The surveys and their submissions as a test found them, put back after it. */
    private String surveys;
    private String submissions;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Each test starts logged out, with the client refreshed after the login is cleared; the
        // tests that need a user sign in themselves.
        LoginSession.clearLoginInfo();
        ApiClient.getInstance().refresh();
        // toString copies the array as text at this moment; holding the JsonArray itself would
        // also pick up the test's own changes.
        surveys = server.array("surveys").toString();
        submissions = server.array("surveySubmissions").toString();
    }

    @After
    public void restore() {
        // JsonObject.add replaces the existing member of that name, so the parsed copy takes the
        // place of whatever the test left behind.
        server.state.add("surveys", new JsonParser().parse(surveys));
        server.state.add("surveySubmissions", new JsonParser().parse(submissions));
    }

    /** The survey screen as a feed block or banner opens it (newsId = the survey id), loaded. */
    private ActivityNewsQuestionnaire open(String surveyId, String title) throws InterruptedException {
        ActivityNewsQuestionnaire screen = Robolectric.buildActivity(ActivityNewsQuestionnaire.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNewsQuestionnaire.class).putExtra("newsId", surveyId))
                .setup().get();
        waitFor("survey " + title, () -> AppRun.texts(screen).contains(title));
        return screen;
    }

    /**
     * Taps what shows the text, as a finger would: the nearest clickable view holding it. The
     * app's 500 ms tap throttle (UtilDateTime.isClickFast) reads the wall clock, so a tap waits it out.
     */
    private static void tap(Activity activity, String text) throws InterruptedException {
        // 550 ms is past the 500 ms throttle window, so consecutive taps are not swallowed.
        Thread.sleep(550);
        View view = AppRun.withText(activity.getWindow().getDecorView(), text);
        // The text must be on screen: withText gives null otherwise, and this loop then fails; it
        // climbs until a view with a click listener is found.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // One second of looper time lets the click's posted work and any answers that arrive be
        // handled before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<JsonObject> submissions(String surveyId) {
        return server.select("surveySubmissions", s -> surveyId.equals(BackendServer.text(s, "surveyId")));
    }

    /** J40: a branched survey (login required): the first answer leads to its follow-up question, then the vote. */
    @Test
    public void j40_takeBranchedSurvey() throws Exception {
        AppRun.signIn(server);
        ActivityNewsQuestionnaire screen = open("s2", "Your next renovation");
        assertTrue(AppRun.texts(screen).contains("NEW"));
        // The follow-up question is hidden until the first question is answered.
        assertTrue(AppRun.withText(screen.getWindow().getDecorView(), "Which room comes first?") == null);

        // Answering "Yes" reveals "Next", which leads to the branch's follow-up question, with
        // "Prev" to go back.
        tap(screen, "Yes");
        assertTrue(AppRun.texts(screen).contains("Next"));
        tap(screen, "Next");
        assertTrue(AppRun.texts(screen).contains("Which room comes first?"));
        assertTrue(AppRun.texts(screen).contains("Prev"));
        tap(screen, "Kitchen");
        tap(screen, "Vote");

        waitFor("thanks", () -> AppRun.texts(screen).contains("Thanks for taking part"));
        // The submission keeps the answer ids in order: the first question's answer, then the
        // follow-up's.
        assertEquals("[\"s2a1\",\"s2a3\"]", submissions("s2").get(0).get("answerIds").toString());
        assertEquals("u1", BackendServer.text(submissions("s2").get(0), "voter"));
        assertTrue(AppRun.texts(screen).contains("1"));
    }

    /** J41: survey → comment screen; text and a photo from the gallery; sent with the uploaded image's id. */
    @Test
    public void j41_commentOnSurveyWithPhoto() throws Exception {
        AppRun.signIn(server);
        ActivityNewsQuestionnaire survey = open("s1", "你更喜欢哪种风格？");
        tap(survey, "Write a comment");
        Intent next = shadowOf(survey).getNextStartedActivity();
        assertEquals(ActivityCommentQuestionNew.class.getName(), next.getComponent().getClassName());
        ActivityCommentQuestionNew comment = Robolectric.buildActivity(ActivityCommentQuestionNew.class, next).setup().get();

        comment.et.setText("Both look great in photos");
        // The upload tile is built after the screen is set up, so the test waits until it exists
        // before tapping it.
        waitFor("gallery tile", () -> comment.findViewById(R.id.btn_upload) != null);
        comment.findViewById(R.id.btn_upload).performClick();
        Intent gallery = shadowOf(comment).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the gallery's result as if the user had picked the photo, under the
        // "selectPhotos" key the comment screen reads.
        shadowOf(comment).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", picked));

        // Sending uploads the image and then the comment; the screen finishes on success, which is
        // the wait condition below.
        comment.findViewById(R.id.tv_right).performClick();
        waitFor("sent", comment::isFinishing);
        List<JsonObject> stored = server.select("comments", c -> "Both look great in photos".equals(BackendServer.text(c, "intro")));
        try {
            assertEquals("s1", BackendServer.text(stored.get(0), "resourceId"));
            assertEquals(1, stored.get(0).getAsJsonArray("images").size());
            assertTrue(server.requests.contains("POST mobileapi/en/comment/image/upload"));
            waitFor("list reloaded", () -> AppRun.texts(survey).contains("Both look great in photos"));
        } finally {
            // The stored comment is removed by hand, because restore only resets the surveys and
            // their submissions.
            server.array("comments").remove(stored.get(0));
        }
    }

    /**
     * The rules under J40/J41: a two-sided vote counts once per person ("voted!" after); a
     * required question left open is refused with a toast; an empty survey comment is not sent.
     */
    @Test
    public void surveyRules() throws Exception {
        // Still logged out here: the two-sided vote is taken without signing in.
        ActivityNewsQuestionnaire pk = open("s1", "你更喜欢哪种风格？");
        tap(pk, "北欧");
        waitFor("vote", () -> AppRun.texts(pk).contains("（18 votes）42%"));
        assertEquals("vote success", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(pk).contains("43"));
        tap(pk, "新中式");
        // The second vote on the same survey is refused with a toast, and the server still holds a
        // single submission.
        assertEquals("voted! Up to 1 votes for each person", ShadowToast.getTextOfLatestToast());
        assertEquals(1, submissions("s1").size());

        AppRun.signIn(server);
        ActivityNewsQuestionnaire branched = open("s2", "Your next renovation");
        // Snapshot of the request log: no survey POST may come after it, since the required
        // question was left unanswered.
        int before = server.requests.size();
        tap(branched, "Next");
        assertEquals("You have not finished all the questions!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(branched).contains("Do you own your home?"));
        assertTrue(server.requests.lastIndexOf("POST mobileapi/en/survey") < before);

        // Built directly with an empty text field, so tapping send must only show a toast.
        ActivityCommentQuestionNew comment = Robolectric.buildActivity(ActivityCommentQuestionNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCommentQuestionNew.class).putExtra("newsId", "s1")).setup().get();
        comment.findViewById(R.id.tv_right).performClick();
        assertEquals("please input content", ShadowToast.getTextOfLatestToast());
    }

    /** J41: a survey without comments keeps its "No comments yet" row through a pull-to-refresh. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void j41_emptyCommentRowSurvivesRefresh() throws Exception {
        ActivityNewsQuestionnaire screen = open("s2", "Your next renovation");
        waitFor("empty row", () -> AppRun.texts(screen).contains("No comments yet"));
        // Starting the refresh by hand triggers the reload; after it ends, one more second lets
        // late rebinds run before the empty row is checked.
        screen.pullRefreshView.setRefreshing(true);
        waitFor("refreshed", () -> !screen.pullRefreshView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = AppRun.texts(screen);
        // The message holds every shown text, so a failure shows what was on screen instead.
        assertTrue(shown.toString(), shown.contains("No comments yet"));
    }
}
