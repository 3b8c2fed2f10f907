package com.galvinia.mobileen.entity.news;

/**
 * 新闻媒体信息
 */
public class MediaEntity {

    /**
     * 媒体ID
     */
    public String id;

    /**
     * 播放ID
     */
    public String playId;

    /**
     * 时长
     */
    public String duration;

    /**
     * 媒体文件大小
     */
    public String size;

    /**
     * 媒体文件类型（5:视频）
     */
    public int type;
}
