package com.galvinia.mobileen.entity.news;

/**
 * 新闻热点词
 */
public class NewsHotKeywords {

    /**
     * name : 测试热点词6号
     * id : 99098551751103489
     */
    public String name;

    /**
     *专栏ID
     */
    public String id;
}
