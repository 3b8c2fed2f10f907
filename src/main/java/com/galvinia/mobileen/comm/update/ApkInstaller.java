/*
 * Launches the system package installer for a downloaded APK file. From Android N on, file URIs
 * can't be shared with other apps. The path is therefore wrapped in a FileProvider content URI
 * under the authority "<package name>.provider", with read permission granted. Older versions use
 * a plain file URI.
 */
package com.galvinia.mobileen.comm.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装APK
 */
public class ApkInstaller {

    public static void installApk(String apkPath, Context context) {
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when context is not an Activity, such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile only succeeds when a FileProvider with this authority is declared and
            // its paths cover apkPath.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
