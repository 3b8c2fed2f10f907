package com.galvinia.mobileen.entity;

/**
 * Coordinates are strings, so they need parsing before numeric use.
 */
public class DeviceInfo {
    public int width; //屏幕宽
    public int height; // 屏幕高
    public int platform; // 平台：1，Android       2：IOS
    public String appVersion; // 应用版本：如1.0.1
    public int appVersionCode; //应用版本：1
    public String fileVersion;  //文件版本：如1.0.1
    public String deviceModel; //手机型号：如iphone7,iphone7s
    public String deviceBrand; //手机品牌：如iphone，huawei,小米
    public String osVersion; //系统版本：如android7.1,ios10.2
    public int sleepSeconds; //本次启动距上次后台的间隔时间
    public String channel; // 渠道名称  如：豌豆荚等
    public String deviceToken; // 设备唯一标识
    /**
     * Unset coordinates stay null rather than zero.
     */
    public String longitude; // 经度
    public String latitude; // 纬度
}
