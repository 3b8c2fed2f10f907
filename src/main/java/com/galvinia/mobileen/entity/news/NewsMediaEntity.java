/*
 * Describes one media file, with its ids, duration and size as strings and a numeric type code.
 */
package com.galvinia.mobileen.entity.news;

public class NewsMediaEntity {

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
     * 媒体文件类型（4:音频）
     */
    public int type;
}
