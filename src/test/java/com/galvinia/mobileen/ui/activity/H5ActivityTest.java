/*
 * Tests how H5Activity treats a banner's web link: openBanner builds a banner of target type 1,
 * lets BannerJumpUtils start the activity from a bare host activity, and builds H5Activity from
 * the intent it started.
 */
package com.galvinia.mobileen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.entity.common.BannerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /** The page a web banner opens, as the app builds its intent. */
    private static H5Activity openBanner(String webUrl) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerEntity banner = new BannerEntity();
        banner.targetType = 1;
        banner.webUrl = webUrl;
        BannerJumpUtils.openBanner(host, banner);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /** A link without a scheme is loaded over http; any other scheme shows the error view instead. */
    @Test
    public void h5_schemeRules() {
        assertEquals("http://www.company.example/a", shadowOf(openBanner("www.company.example/a").appWebView).getLastLoadedUrl());

        // An ftp link loads nothing into the web view and shows the error text.
        H5Activity bad = openBanner("ftp://www.company.example/a");
        assertNull(shadowOf(bad.appWebView).getLastLoadedUrl());
        assertTrue(AppRun.texts(bad).contains("网页无法打开"));
    }
}
