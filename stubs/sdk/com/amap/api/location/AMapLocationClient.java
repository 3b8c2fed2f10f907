/*
 * Fixes come from the device's LocationManager, not AMap's positioning; a disabled provider gives
 * no callback, where the AMap SDK reports a failure code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (see AMapLocation): asks the device's LocationManager for
 * fixes (GPS first when the option says so, else the network provider) and hands each to the
 * listener on the main thread.
 */
public class AMapLocationClient {

    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        String provider = option.gpsFirst && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (option.onceLocation) {
            manager.requestSingleUpdate(provider, deviceListener, Looper.getMainLooper());
        } else {
            // The interval is fixed at 2000 ms in this stub.
            manager.requestLocationUpdates(provider, 2000, 0, deviceListener, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        manager.removeUpdates(deviceListener);
    }
}
