/*
 * Process-wide holder for a cached VersionEntity that shows an UpdateDialog on demand. Accepting
 * the update shows a toast and starts AppService with action "action_down_load_apk", passing the
 * file size and download URL. getInstance rebinds the stored Context whenever a different one is
 * passed, so dialogs are built on the most recent caller's context. reset() drops the singleton,
 * and the cached entity with it.
 */
package com.galvinia.mobileen.comm.update;

import android.content.Context;
import android.content.Intent;

import com.galvinia.mobileen.comm.AppService;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.entity.VersionEntity;

/**
 * APP 更新管理器
 */
public class UpdateManager {
    private Context context;
    private static UpdateManager instance;
    private UpdateDialog dialog;
    private VersionEntity versionEntity;

    private UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Passing another Context to an existing instance swaps the context but keeps the cached
     * versionEntity.
     */
    public static UpdateManager getInstance(Context context) {
        if (instance != null && instance.context != context) {
            instance.context = context;
        }
        if (instance == null) {
            synchronized (UpdateManager.class) {
                instance = new UpdateManager(context);
            }
        }
        return instance;
    }

    private void showUpdateDialog(VersionEntity versionEntity) {
        // A dialog still showing is dismissed first, so this manager shows at most one update
        // dialog at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new UpdateDialog(context);
        dialog.setVersionText(String.format("发现新版本(%s)", versionEntity.versionName));
        dialog.setContentText(versionEntity.versionDesc);

        dialog.setForced(versionEntity.isForce);
        dialog.setVersionCode(versionEntity.versionNum);
        // The lambda uses the versionEntity argument, not the field, so later setVersionEntity
        // calls don't change an open dialog's download.
        dialog.setListener(() -> {
            ToastUtils.showToast(context, "正在下载更新...");
            Intent intent = new Intent(context, AppService.class);
            intent.putExtra("fileSize", versionEntity.fileSize);
            intent.putExtra("downLoadUrl", versionEntity.downloadUrl);
            intent.setAction("action_down_load_apk");
            context.startService(intent);
        });

        dialog.show();
    }

    public void setVersionEntity(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }

    /**
     * Does nothing until setVersionEntity has stored a non-null entity.
     */
    public void showCachedUpdate() {
        if (versionEntity != null) {
            showUpdateDialog(versionEntity);
        }
    }

    public void reset() {
        if (instance != null) {
            instance = null;
        }
    }
}
