/*
 * Robolectric tests of sharing an article: each opens NewsDetailsActivity for a news id, waits for
 * its page, taps share and picks a target from the share panel by its label. A target app counts
 * as installed once its package is added to the shadow package manager. The tests check the intent
 * the app starts for each target and the share reports the backend collects. WeChat's reply is
 * built with the WeChat SDK's own classes and delivered to WXEntryActivity. Reports and the
 * article's forward count are restored afterwards.
 */
package com.galvinia.mobileen.comm.utils;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobileen.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Kept in a field so tests can drive the article's lifecycle after openArticleAndShare
     * returns.
     */
    private ActivityController<NewsDetailsActivity> article;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** An article opened from the feed, with its share button tapped once its details are in. */
    private Dialog openArticleAndShare(String newsId) throws Exception {
        article = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent(app, NewsDetailsActivity.class).putExtra("newsId", newsId)).setup();
        WebView page = article.get().findViewById(R.id.webView);
        waitFor("article", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("file://"));
        // the share button is throttled app-wide (UtilDateTime.isClickFast) by the wall clock
        Thread.sleep(510);
        // Waited out in real time because a tap inside the throttle window is ignored and no share
        // dialog would show.
        article.get().findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a target of the share panel; the panel closes. */
    private static void tapTarget(Dialog dialog, String label) {
        // The share view's first child holds one TextView per target; each child whose text equals
        // the label is clicked, and an unknown label clicks nothing, so the dialog stays up and
        // the assertion fails.
        ViewGroup targets = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.shareView)).getChildAt(0);
        for (int i = 0; i < targets.getChildCount(); i++) {
            if (label.equals(((TextView) targets.getChildAt(i)).getText().toString())) {
                targets.getChildAt(i).performClick();
            }
        }
        assertFalse(dialog.isShowing());
    }

    /**
     * J80: an article shared to QQ opens QQ's share screen; the user is still away from the app 200 ms after coming
     * back, so the share is reported. Shared to WeChat, WeChat's reply that the share went out is reported too.
     * Shared to Weibo, Weibo's share screen opens with the article's link.
     */
    @Test
    public void j80_sharesReachQqWeChatAndWeibo() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        JsonArray reports = server.array("shareReports");
        // Report count taken first, so this test's reports are found from index before onward.
        int before = reports.size();
        // Article n2's forward counter is read so the test can check it rises by one per reported
        // share.
        JsonObject statistics = server.select("news", n -> "n2".equals(n.get("id").getAsString())).get(0).getAsJsonObject("statistics");
        int forward = statistics.get("forward").getAsInt();
        Dialog share = openArticleAndShare("n2");

        tapTarget(share, "QQ");
        Intent qqShare = shadowOf(article.get()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qqShare.getPackage());
        assertEquals("https://www.mobilenews.example/news/n2", qqShare.getStringExtra("targetUrl"));
        // Leaving for the share screen and coming back without resuming; the report must arrive
        // before resume is called.
        article.pause().stop();
        article.restart();
        waitFor("share report", () -> reports.size() > before);
        article.resume();

        // WeChat's reply to a share, as its app sends it to <package>.wxapi.WXEntryActivity
        SendMessageToWX.Resp reply = new SendMessageToWX.Resp();
        // MMessageActV2.send starts an activity in the target package, which the test takes from
        // the article's queue; the token extra is added by hand before WXEntryActivity is built
        // with it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        reply.toBundle(args.bundle);
        MMessageActV2.send(article.get(), args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(article.get()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
        waitFor("WeChat share report", () -> reports.size() > before + 1);

        // Removing at index before twice takes the reports in order (QQ as share type 40, then
        // WeChat as 10) and leaves the array as it was.
        JsonObject report = reports.remove(before).getAsJsonObject();
        assertEquals("n2", report.get("id").getAsString());
        assertEquals("12", report.get("terminal").getAsString());
        assertEquals(40, report.get("shareType").getAsInt());
        assertEquals(10, reports.remove(before).getAsJsonObject().get("shareType").getAsInt());
        assertEquals(forward + 2, statistics.get("forward").getAsInt());
        // Restored as a string; Gson's getAsInt reads it back either way.
        statistics.addProperty("forward", String.valueOf(forward));

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        // The same panel is shown again, since tapping a target closed it.
        share.show();
        tapTarget(share, "Weibo");
        // The Weibo share screen starts asynchronously, so the queue is peeked until it appears.
        waitFor("Weibo share", () -> shadowOf(article.get()).peekNextStartedActivity() != null);
        Intent weiboShare = shadowOf(article.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", weiboShare.getPackage());
        assertEquals("https://www.mobilenews.example/news/n2", weiboShare.getStringExtra("actionUrl"));
    }

    /** J80: WeChat (after its thumbnail is fetched), Weibo and QQ missing: the app says so and reports nothing; Facebook opens its share screen with the link. */
    @Test
    public void j80_missingAppsShowMessageFacebookOpensItsDialog() throws Exception {
        // Android's part: normal permissions are granted at install, and the SDK's start-up provider runs
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Runs the Facebook SDK's start-up provider, which Robolectric does not run by itself,
        // before the Facebook target is used.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        int before = server.array("shareReports").size();
        Dialog share = openArticleAndShare("n3");
        // No target app is installed in this test; WeChat's message comes only after its thumbnail
        // is fetched, so it is waited for.
        tapTarget(share, "WeChat");
        waitFor("WeChat message", () -> "you have not installed WeChat".equals(ShadowToast.getTextOfLatestToast()));

        share.show();
        tapTarget(share, "Weibo");
        waitFor("Weibo message", () -> "you have not installed Weibo".equals(ShadowToast.getTextOfLatestToast()));
        share.show();
        tapTarget(share, "QQ");
        // QQ's message is shown synchronously, so it is asserted at once.
        assertEquals("you have not installed QQ", ShadowToast.getTextOfLatestToast());
        share.show();
        tapTarget(share, "Facebook");
        // The Facebook share is started through the application, so it is taken from the
        // application's queue.
        Intent facebook = shadowOf(app).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("https://www.mobilenews.example/news/n3", facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));
        // None of the four targets produced a share report.
        assertEquals(before, server.array("shareReports").size());
    }
}
