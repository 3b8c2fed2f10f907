/*
 * Wraps an AMap location client set up for a single high-accuracy, GPS-first fix. Each result is
 * forwarded to an optional callback. When its error code reports success, the result is also
 * stored as latitude and longitude strings in AppPreferences, and then the client stops itself.
 * restartLocation must be called to request each new fix.
 */
package com.galvinia.mobileen.comm.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 地理位置请求帮助类
 */

public class LocationHelper {
    private AppPreferences storage;
    private static LocationHelper instance;
    private LocationCallback listener;
    private AMapLocationClient locationClient;

    private LocationHelper(Context context) {
        storage = AppPreferences.getInstance(context);
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true); //设置是否开启仅第一次定位
        option.setGpsFirst(true); //设置是否开启GPS优先策略
        option.setMockEnable(false);
        option.setWifiActiveScan(true);  //设置是否强制刷新WIFI模块
        locationClient.setLocationOption(option);
        // The callback receives every result, failed and null ones included, so it must check the
        // error code itself.
        locationClient.setLocationListener(aMapLocation -> {
            if (listener != null) {
                listener.onLocated(aMapLocation);
            }
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Coordinates are stored as decimal strings under the keys latitude and longitude.
                storage.put("latitude", String.valueOf(aMapLocation.getLatitude()));
                storage.put("longitude", String.valueOf(aMapLocation.getLongitude()));
            }
            // 用完即停止
            locationClient.stopLocation();
        });
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                instance = new LocationHelper(context);
            }
        }
        return instance;
    }

    /**
     * 重新启动定位
     */
    @SuppressLint("MissingPermission")
    public void restartLocation() {
        // Stopping first resets any request still in progress, so startLocation begins a fresh
        // one.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    /**
     * Only one callback is held; setting another replaces it, and null turns forwarding off.
     */
    public void setLocationListener(LocationCallback listener) {
        this.listener = listener;
    }

    public interface LocationCallback {
        void onLocated(AMapLocation location);
    }
}
