/*
 * One Robolectric test of the location flow: stored preferences are released, the app is launched
 * to its main screen and the main looper is advanced so the location permission request fires.
 * Granting it lets the app ask for a single fix, which the test feeds through the shadow
 * LocationManager until the latitude and longitude are stored.
 */
package com.galvinia.mobileen.comm.utils;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galvinia.mobileen.AppRun;
import com.galvinia.mobileen.ui.LauncherActivityTest;
import com.galvinia.mobileen.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /** J06: the main screen asks for the location; once granted, the one-shot fix is stored for the request headers. */
    @Test
    public void j06_locationStoredAfterPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from released preferences, which the request timing below relies on.
        AppPreferences.getInstance(app).release();
        MainActivity main = LauncherActivityTest.launchToMain(AppRun.server()).get();
        // no latitude stored: asked at 0.2 s, before the second request at 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 18 asks for two permissions, fine location second.
        assertEquals(18, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[1]);

        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(18, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The fix is sent again on every poll, so a listener registered at any point before the
        // wait ends still gets it; the wait ends when latitude is no longer empty.
        waitFor("location fix", () -> {
            shadowOf(locations).simulateLocation(fix);
            return !AppPreferences.getInstance(app).getValue("latitude", String.class).isEmpty();
        });

        // The coordinates are stored as strings of the doubles.
        assertEquals("31.2", AppPreferences.getInstance(app).getValue("latitude", String.class));
        assertEquals("121.5", AppPreferences.getInstance(app).getValue("longitude", String.class));
    }
}
