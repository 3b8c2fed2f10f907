package com.galvinia.mobileen.entity.news;

/**
 * 广告
 */
public class ADEntity {

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 用户点击时跳转的地址
     */
    public String linkUrl;
}
