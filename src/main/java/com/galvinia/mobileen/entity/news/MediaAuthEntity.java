package com.galvinia.mobileen.entity.news;

/**
 * 新闻媒体授权信息
 */
public class MediaAuthEntity {

    /**
     * 授权码
     */
    public String playAuth;

    /**
     * 请求编号
     */
    public String requestId;

    /**
     * 媒体视频信息
     */
    public MediaVideoMeta videoMeta;
}
