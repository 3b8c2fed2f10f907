/*
 * Resolves app storage locations to absolute paths, split between the app's private files
 * directory and a "galvinia" folder on external storage. A single instance, created lazily with
 * double-checked locking on a volatile field, makes the needed directories when it is built.
 * getPath then builds each path from a StoragePath constant, recreating the external folder before
 * it returns an external path. release drops the shared instance, so the next getInstance builds a
 * fresh one and reruns the directory setup.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储管理工具类
 */

public class AppStorage {
    private Context context;
    private static volatile AppStorage instance;

    private AppStorage(Context context) {
        this.context = context;
        initDirs();
    }

    public static AppStorage getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppStorage.class) {
                if (instance == null) {
                    instance = new AppStorage(context);
                }
            }
        }
        return instance;
    }

    // 初始化目录
    private void initDirs() {
        // mkdirs also creates the intermediate web folder, so this yields filesDir/web/assets.
        File assetsDir = new File(context.getFilesDir().getAbsolutePath(), StoragePath.ASSETS.getPath());
        if (!assetsDir.exists()) {
            assetsDir.mkdirs();
        }

        // 创建externalDir
        createExternalDir();
        File storageDir = new File(context.getFilesDir(), StoragePath.ASSETS.getPath());
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
    }

    private void createExternalDir() {
        File externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),  "galvinia");
        if (!externalDir.exists()) {
            externalDir.mkdirs();
        }
    }

    /**
     * 获取存储位置的路径
     */
    public String getPath(StoragePath path) {
        switch (path) {
            case WEB:
            case ASSETS:
            case BURST:     //爆料
            case RECRUIT:   //招募
            case REPORT:    // 爆料指南
            case REGISTER_PROTOCOL:  // 注册协议页面
            case ADVERT:
                // For example ASSETS resolves to the files directory followed by /web/assets.
                return context.getFilesDir().getAbsolutePath() + "/" + path.getPath();
            case STORAGE_CONFIG:
                createExternalDir();
                // Resolves to the external storage root, then galvinia, then config_v4.
                return Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "galvinia"+ File.separator +  path.getPath();
            case STORAGE:
                createExternalDir();
                // STORAGE's path is "galvinia" itself, so this returns the external folder created
                // just above.
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path.getPath();
        }
        // Reached only by a constant added to the enum without a case above; a null argument
        // throws at the switch instead.
        return null;
    }

    public enum StoragePath {
        WEB("web"),             //web
        ASSETS("web/assets"),   //脚本文件
        ADVERT("advert"),   //广告数据
        RECRUIT("web/assets/jjrw/index.html"),     //招募html
        BURST("web/assets/baoliao/index.html"),    //爆料html
        STORAGE_CONFIG("config_v4"),         //配置文件
        REPORT("web/assets/baoliao/reportGuide.html"), // 爆料指南html
        STORAGE("galvinia"),   //外置存储
        REGISTER_PROTOCOL("web/assets/protocol/index.html"); // 注册协议页面

        private String path;

        private StoragePath(String name) {
            this.path = name;
        }

        public String getPath() {
            return this.path;
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
