/*
 * Robolectric tests drive the photo picker the way a user would. The helpers write real image
 * files and list them through a test content provider registered under the media authority. They
 * open the picker, tick grid cells, press Done by its text and read the activity result. One test
 * checks that multi-select stops at the allowed count and returns the picked paths in order. The
 * other checks that a camera photo comes back as the pick after the picker is recreated while the
 * camera is open. Media.paths is static and shared, so each test sets it through phonePhotos
 * before opening the picker.
 */
package com.cn.lanbetec.activity;

import static com.galvinia.mobileen.AppRun.texts;
import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cn.lanbetec.GalleryBuilder;
import com.cn.lanbetec.R;
import com.galvinia.mobileen.AppRun;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** Puts photos on the phone: image files listed by the media store, newest first. */
    public static List<String> phonePhotos(int count, int width, int height) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + i + ".png");
            // Each file is a real blank PNG of the given size, so code that decodes or measures it
            // gets an actual image.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getAbsolutePath());
        }
        // Registers Media under the authority "media", so queries to media store content URIs
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        // The provider reads this static list on every query, so the photos from the latest call
        // are the ones the picker sees.
        Media.paths = paths;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return paths;
    }

    /** The picker as the app starts it, its first album shown. */
    public static GalleryActivity openGallery(Intent intent) throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The grid fills asynchronously. More than one child means at least one photo cell besides
        // the camera cell.
        waitFor("photos", () -> grid(gallery).getChildCount() > 1);
        return gallery;
    }

    public static RecyclerView grid(Activity gallery) {
        return find(gallery.getWindow().getDecorView(), RecyclerView.class);
    }

    /** Ticks the photo in grid cell position (cell 0 is the camera). */
    public static void tick(GalleryActivity gallery, int position) {
        // Clicks the cell's checkbox view. Positions count the camera cell, so the first listed
        // photo is at position 1.
        grid(gallery).getChildAt(position).findViewById(R.id.btn_cb).performClick();
    }

    public static Intent done(GalleryActivity gallery) {
        click(gallery.getWindow().getDecorView(), "Done");
        // Returns the intent the picker passed to setResult, or null if it set none.
        return shadowOf(gallery).getResultIntent();
    }

    /** Multi-select stops at the count the caller allows; Done returns the picked paths in order. */
    @Test
    public void multiSelectStopsAtMaxCount() throws Exception {
        List<String> paths = phonePhotos(3, 40, 30);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryBuilder.Builder().maxCount(2).build().start(host, GalleryActivity.SelectMode.MULTI, 10);
        GalleryActivity gallery = openGallery(shadowOf(host).getNextStartedActivity());

        tick(gallery, 1);
        tick(gallery, 2);
        // The third tick exceeds maxCount 2. It must show the limit toast and leave cell 3 without
        // its check mark.
        tick(gallery, 3);
        assertEquals("Select up to 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, grid(gallery).getChildAt(3).findViewById(R.id.view_check_state).getVisibility());
        Intent result = done(gallery);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(paths.subList(0, 2), result.getStringArrayListExtra("selectPhotos"));
    }

    /** A photo taken with the camera comes back as the pick, also when the picker was recreated while the camera was open. */
    @Test
    public void cameraPhotoAfterRecreate() throws Exception {
        AppRun.forgetFileProviderFolders();
        phonePhotos(1, 40, 30);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the capture intent has somewhere
        // to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryBuilder.Builder().build().start(host, GalleryActivity.SelectMode.SINGLE, 6);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        waitFor("photos", () -> grid(controller.get()).getChildCount() > 1);
        // Cell 0 is the camera cell, and clicking it starts the capture intent checked below.
        grid(controller.get()).getChildAt(0).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // After recreation the result reaches a new activity instance, which has only what the
        // picker kept across recreation.
        controller.recreate();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera would: a file named by the last segment of the
        // EXTRA_OUTPUT URI, inside the app's Pictures directory.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Matches the result to the capture request by its intent. It carries no data because the
        // photo is already in the output file.
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()),
                shadowOf(controller.get()).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * none is found.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Descends into the first child whose texts contain the string and clicks the TextView whose
     * text matches exactly. It throws an AssertionError when that branch holds no such view.
     */
    static void click(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (texts(((ViewGroup) root).getChildAt(i)).contains(text)) {
                    click(((ViewGroup) root).getChildAt(i), text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The phone's media store, listing the test's photos. */
    public static class Media extends ContentProvider {
        static List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds rows in the caller's projection, putting the path and the album name "Camera"
            // in each. Each row has exactly two values, so a query must ask for two columns. The
            // URI, selection and sort are not used, so rows come in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path, "Camera"});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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
