/*
 * Stateless singleton over ActivityCompat and ContextCompat. It checks permissions, requests them
 * and decides whether to show a rationale. It also sorts the grant results returned to the
 * activity into one of three callbacks, passing the request code through unchanged.
 */
package com.galvinia.mobileen.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：检查、申请、解析申请结果。
 */
public class PermissionUtil {

    private static PermissionUtil instance;

    private PermissionUtil() {
    }

    public static synchronized PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * 是否已拥有全部权限
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public void requestPermissions(int requestCode, Activity activity, String... permissions) {
        // The result arrives asynchronously through the activity; this call returns at once.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 是否需要向用户说明申请理由（其中任一权限曾被拒绝且未勾选“不再询问”）
     */
    public boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as one permission needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析申请结果：全部授予 -> onAllGranted；部分授予 -> onGranted；全部拒绝（含申请被取消）-> onDenied。
     */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionCallback callback) {
        int granted = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        // For example, 3 of 3 granted calls onAllGranted, 2 of 3 calls onGranted and 0 of 3 calls
        // onDenied. An empty result array, as when the request is cancelled, leaves granted at 0,
        // and the length check keeps it out of onAllGranted, so it ends in onDenied.
        if (grantResults.length > 0 && granted == grantResults.length) {
            callback.onAllGranted(requestCode);
        } else if (granted > 0) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallback {
        /**
         * 申请的权限全部授予
         */
        void onAllGranted(int requestCode);

        /**
         * 只授予了其中一部分
         */
        void onGranted(int requestCode);

        /**
         * 全部被拒绝
         */
        void onDenied(int requestCode);
    }
}
