package com.galvinia.mobileen.entity.news;

import java.util.List;

/**
 * 专栏信息
 */
public class CategoryNewsEntity {

    /**
     * 专栏ID
     */
    public String id;

    /**
     * 专栏名称
     */
    public String name;

    /**
     * 专栏介绍
     */
    public String intro;

    /**
     * 专栏LOGO
     */
    public String logo;

    /**
     * 专栏首页Tab头像
     */
    public String icon;

    /**
     * 专栏订阅状态
     */
    public boolean isSubscribe;

    /**
     * 分享图片
     */
    public String shareImage;

    /**
     * 分享标题
     */
    public String shareTitle;

    /**
     * 分享概述
     */
    public String shareSummary;

    /**
     * 分享链接
     */
    public String shareLink;

    /**
     * 专栏介绍
     */
    public String summary;

    /**
     * 专栏新闻列表
     */
    public List<NewsEntity> newsList;

    /**
     * 是否有更多的新闻列表
     */
    public boolean hasMoreNewsList;

    /**
     * 上一次加载的新闻位置
     */
    public long lastCursor;

//==========PAGE DATA START=========
    // 已经加载了推荐职位列表的新闻位置
    public int locationIndex;
    // 是否可以订阅
    public boolean subscribeEnable;
    // 新闻列表上一次的滚动位置
    public int lastVisibelPosition;
    /**
     * Kept with lastVisibelPosition. Like the rest of the PAGE DATA block, it is view state held
     * on the entity rather than list content.
     */
    public int offsetX;
//==========PAGE DATA END===========
}
