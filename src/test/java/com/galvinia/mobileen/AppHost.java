package com.galvinia.mobileen;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.server.BackendServer;
import com.galvinia.mobileen.ui.LauncherActivity;
import com.galvinia.mobileen.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (`mvn -B test -Dtest=AppHost`; the test pattern leaves it out): does
 * the host's part and no more. Starts the backend stand-in, points the app at it, launches the
 * launcher as Android does, grants the storage permission it asks for, runs the services the app
 * starts, lets the launcher open the main screen, prints what both show and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        BackendServer server = AppRun.server();
        System.out.println("[host] backend stand-in at " + server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a returning user, so the launcher opens the main screen rather than the first-open guide
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNotFirstOpen();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppRun.runStartedServices();
        waitFor("launch config", () -> server.requests.contains("POST mobileapi/en/sys/app/launch"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("[host] launcher shows: " + AppRun.texts(launcher));

        waitFor("main screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.runStartedServices();
        // the feed's texts join the tab labels once the stand-in's answer is bound
        waitFor("home feed", () -> AppRun.texts(main).size() > 3);
        System.out.println("[host] main screen shows: " + AppRun.texts(main));
        System.out.println("[host] requests served: " + server.requests);

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, "main.png");
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("[host] screenshot: " + png.getAbsolutePath());
    }
}
