package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location): the served SDK locates through AMap's
 * servers, which can't be had here. This stand-in takes its fixes from the device's own
 * android.location.LocationManager. A fix: the device's Location.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;

    public AMapLocation(Location location) {
        super(location);
    }

    /** Only the device's own fixes are handed on, so every fix is a success. */
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }
}
