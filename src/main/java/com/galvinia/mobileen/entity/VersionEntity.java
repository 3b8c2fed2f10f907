/*
 * Version number, name, long file size, download URL, force flag, platform and description.
 */
package com.galvinia.mobileen.entity;

/**
 * 最新版本信息
 */

public class VersionEntity {
    public int versionNum;
    public long fileSize;
    public String downloadUrl;
    public boolean isForce;
    public String versionName;
    public String os;// 平台：如android,ios
    public String versionDesc;
}
