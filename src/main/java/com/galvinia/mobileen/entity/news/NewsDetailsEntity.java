/*
 * Holds a news article's full detail: body, comment count, favorite and praise state, media,
 * images, audio play list and sharing fields.
 */
package com.galvinia.mobileen.entity.news;

import java.util.List;

public class NewsDetailsEntity {
    public String id;
    public String title;
    public int commentNum;
    public String body;
    public NewsFavoriteEntity favorite;
    public NewsPraiseEntity praise;
    public MediaEntity media;
    public List<String> images;
    public ImageEntity mainImage;
    public List<NewsMediaEntity> playList;

    public String shareTitle;
    public String shareSummary;
    public String shareImage;
    public String shareLink;
    /**
     * 专栏
     */
    public CategoryNewsEntity category;
    /**
     * 頻道
     */
    public CategoryNewsEntity catalog;
}
