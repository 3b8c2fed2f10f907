package com.galvinia.mobileen.entity.news;

/**
 * 媒体视频信息
 */
public class MediaVideoMeta {

    /**
     * 封面图
     */
    public String coverURL;

    /**
     * duration : 172.16000366210938
     * 时长
     */
    public String duration;

    /**
     * status : Normal
     * 状态
     */
    public String status;

    /**
     * title : 音乐
     * 标题
     */
    public String title;

    /**
     * videoId : 8dfcf7c15aa6449185298df9773539d1
     * 视频ID
     */
    public String videoId;
}
