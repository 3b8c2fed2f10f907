package com.galvinia.mobileen.entity.news;

import android.text.TextUtils;

import com.galvinia.mobileen.comm.utils.TimeFormatter;

import java.util.List;

public class NewsEntity {
    /**
     * Values for type and contentType. They match the 1 to 6 codes in the sample JSON below.
     */
    public static final int TYPE_TEXT = 0x0000_0001;
    public static final int TYPE_TEXT_IMAGE = 0x0000_0002;
    public static final int TYPE_IMAGES = 0x0000_0003;
    public static final int TYPE_AUDIO = 0x0000_0004;
    public static final int TYPE_VIDEO = 0x0000_0005;
    public static final int TYPE_QUESTIONNAIRE = 0x0000_0006;

    /**
     * {"id": "2113423234345",//新闻ID
     * "title": "频道50张图的美女",//新闻标题
     * "titleStyle": "",//新闻标题样式[]
     * "summary": "这是工友节后返工第一月…", //新闻概述
     * "type": 1, //显示类型 1：纯文本 2：文字+1张图 3：多张图 4：音频 5：视频 6：调查问卷
     * "coverStyle": 0, //封面类型 0:无图，10：右图，11：大图，30：宫格多图
     * "categoryNewsEntity":{// 专栏信息},
     * "covers": [//封面列表{"fileUrl":"xxx.jpg"}],
     * "publishTimestamp": 1664455334, //发表时间戳
     * "jobRmdEntity": {//招聘信息},
     * "media": {// 媒体信息},
     * "category": {// 分类信息},//新闻分类信息
     * "subjectId": "2113423234345", //所属专栏ID
     * "statistics": {//统计信息 "comment": 50， "read": 1455，"favorite":5, "forward": 5, "praise": 10}//统计 评论 阅读 喜欢 转发 点赞
     * }
     */

    /**
     * 新闻ID
     */
    public String id;
    /**
     * 纯新闻ID
     */
    public String contentId;
    /**
     * 标题
     */
    public String title;
    /**
     * 缩略信息
     */
    public String summary;
    /**
     * 类型
     * 1.纯文本 2.文字+1张图 3.多张图
     * 4.音频  5.视频  6.调查问卷
     */
    public int type;
    /**
     * 新闻类型 {@link NewsEntity#type}
     */
    public int contentType;
    /**
     * 标题样式
     */
    public String titleStyle;
    /**
     * 发表时间
     */
    public long publishTimestamp;
    /**
     * 封面
     */
    public List<ImageEntity> covers;
    /**
     * 媒体信息
     */
    public MediaEntity media;
    /**
     * 项目ID
     */
    public String subjectId;
    /**
     * 分类信息
     */
    public NewsCategory category;
    /**
     * 封面类型
     */
    public int coverStyle;
    /**
     * 专栏信息
     */
    public CategoryNewsEntity categoryNewsEntity;
    /**
     * 统计信息
     */
    public Statistics statistics;
    /**
     * 标签 -> 专栏， 热词等
     */
    public List<NewsEntity> feeds;
    /**
     * 广告标识
     */
    public boolean adFlag;
    /**
     * 置顶标识
     */
    public boolean topFlag;
    /**
     * 热点标识
     */
    public boolean hotFlag;
    /**
     * 上次光标
     */
    public long lastCursor;
    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 推荐职位帖数据
     */
    public JobRmdEntity jobRmdEntity;

    public String participants;

    /**
     * Counts arrive as strings, apart from praise, which is a NewsPraiseEntity.
     */
    public static class Statistics{
        /**
         * 评论数
         */
        public String comment;
        /**
         * 阅读数
         */
        public String read;
        /**
         * 喜欢数
         */
        public String favorite;
        /**
         * 分享数
         */
        public String forward;
        /**
         * 点赞数
         */
        public NewsPraiseEntity praise;
    }

    /**
     * Prefers id and falls back to contentId only when id is null. An empty id is returned as is.
     */
    public String getNewsId() {
        if (id != null) {
            return id;
        }
        return contentId;
    }

    /**
     * A type of 0 counts as unset and defers to contentType, which may itself be 0 when neither is
     * given.
     */
    public int getNewsType() {
        if (type != 0) {
            return type;
        }
        return contentType;
    }

    /**
     * The reference time comes from the caller. The result is relative to that value, not to the
     * clock at call time.
     */
    public String getFormatPublishTimes(long currentTimestamp) {
        return TimeFormatter.formatRelativeTime(publishTimestamp, currentTimestamp);
    }

    /**
     * titleStyle wins whenever it is non-empty. A null or "" titleStyle falls back to the plain
     * title.
     */
    public String getStyleTitle() {
        if (TextUtils.isEmpty(titleStyle)) {
            return title;
        }
        return titleStyle;
    }
}
