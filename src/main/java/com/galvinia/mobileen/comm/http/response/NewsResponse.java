package com.galvinia.mobileen.comm.http.response;

import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;

import java.util.List;

public class NewsResponse {
    /**
     * banners : (list([BasicAdvertInfo]))
     * : 广告列表
     */
    public List<BannerEntity> banners;
    /**
     * total : (int:计数[必填]): 文章总数, 48998 ,
     * lastCursor : (int:id[选填]): 游标, static cursor, ex:不为空 && !isEnd
     */
    public long total;
    /**
     * Per the note above, the cursor only means something when present and the list is not at its
     * end.
     */
    public long lastCursor;
    /**
     * Headlines come grouped, and each inner list is one group of banners.
     */
    public List<List<BannerEntity>> headlines;          // 头条
    public List<NewsEntity> feeds;
}
