/*
 * Wraps one row of a news detail list. Every row carries a type code, a last-item flag and the
 * shared NewsDetailsEntity. Depending on the constructor used, a row also carries a comment, a
 * single news item or a list of related news. Fields that a constructor does not set stay null.
 */
package com.galvinia.mobileen.entity.news;

import com.galvinia.mobileen.entity.comment.CommentEntity;

import java.util.List;

public class ItemDataNewsDetailAudio {
    public int type;
    public boolean isLasted;
    public CommentEntity comment;
    public NewsEntity news;
    public List<NewsEntity> newsRelevance;
    public NewsDetailsEntity newsDetailsEntity;
    // 当前显示item
    public int lastVisibelPosition;

    /**
     * No constructor sets offsetX or lastVisibelPosition, so both stay 0 until they are assigned
     * directly.
     */
    public int offsetX;

    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity) {
        this.type = type;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;
    }

    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, CommentEntity comment) {
        this.type = type;
        this.comment = comment;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;
    }

    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, NewsEntity news) {
        this.type = type;
        this.news = news;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;
    }

    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, List<NewsEntity> newsRelevance) {
        this.type = type;
        this.isLasted = isLasted;
        this.newsRelevance = newsRelevance;
        this.newsDetailsEntity = newsDetailsEntity;
    }
}
