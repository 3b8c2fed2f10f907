package com.galvinia.mobileen.entity.common;

import android.text.TextUtils;

import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.entity.news.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerEntity {
    public String title;
    /**
     * {'三':'昨日','三中':'昨日中'}
     */
    public String titleStyle;

    /**
     * Falls back to title when titleStyle is null or empty, so a blank style never hides the
     * title.
     */
    public String getStyleTitle() {
        return TextUtils.isEmpty(titleStyle) ? title : titleStyle;
    }

    public String contentId;
    public int contentType;//路由 跳转目标详情页, 0为web内页, 10为新闻, 20为视频, 30为ENCP
    public int contentSubType;//子级路由
    public int targetType;//target_type=5 跳转target_id 网络id
    public String tags;
    public String webUrl;
    public List<ImageEntity> covers;
    public MediaEntity media;
    public String adFlag;

    /**
     * The banners that have a cover, in order. A banner pager shows one page for each, so a page
     * position indexes this list. A null list gives an empty one.
     */
    public static List<BannerEntity> withCovers(List<BannerEntity> banners) {
        List<BannerEntity> shown = new ArrayList<>();
        if (banners != null) {
            for (BannerEntity banner : banners) {
                if (banner.covers != null && !banner.covers.isEmpty()) shown.add(banner);
            }
        }
        return shown;
    }
}
