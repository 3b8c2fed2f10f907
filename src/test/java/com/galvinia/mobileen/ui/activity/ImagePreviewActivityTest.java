package com.galvinia.mobileen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /** An article's image tapped (NewsDetailsActivity.onIndexChanged): swipe through, the index follows, a tap closes. */
    @Test
    public void imagePreview_swipeShowsIndex() throws Exception {
        BackendServer server = AppRun.server();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putStringArrayList("images", new ArrayList<>(Arrays.asList(
                server.url() + "files/a.png", server.url() + "files/b.png", server.url() + "files/c.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class).putExtras(bundle);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertEquals(3, preview.imagePreviewViewPager.getAdapter().getCount());
        assertEquals(1, preview.imagePreviewViewPager.getCurrentItem());
        assertEquals("2/3", preview.tvIndex.getText().toString());

        preview.imagePreviewViewPager.setCurrentItem(2);
        assertEquals("3/3", preview.tvIndex.getText().toString());
        preview.imagePreviewViewPager.setCurrentItem(0);
        assertEquals("1/3", preview.tvIndex.getText().toString());

        View page = preview.imagePreviewViewPager.getChildAt(0);
        page.performClick();
        assertTrue(preview.isFinishing());
    }
}
