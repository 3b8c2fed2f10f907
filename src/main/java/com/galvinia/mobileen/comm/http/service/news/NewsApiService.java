package com.galvinia.mobileen.comm.http.service.news;

import a.a.f_2;

import com.google.a.i;
import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.entity.news.CategoryNewsEntity;
import com.galvinia.mobileen.entity.news.JobRmdEntity;
import com.galvinia.mobileen.entity.news.MediaAuthEntity;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.entity.news.NewsHotKeywords;
import com.galvinia.mobileen.entity.news.NewsSubscriber;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;
import java.util.List;

public interface NewsApiService {



    /**
     * 新闻列表
     * @return
     */
    @GET(value = "mobileapi/en/index/news/dynamic")
    f_2<Response<NewsResponse>> news(@Query("lastCursor") String cursor, @Query("dynamicKey") String dynamicKey,
                                               @Query("dynamicValue") String dynamicValue);
    /**
     * 获取Block
     * @return
     */
    @GET(value = "mobileapi/en/index/block/dynamic")
    f_2<Response<HashMap<String, i>>> loadOtherNews(@Query("location") String location);

    /**
     * 搜索
     * @return
     */
    @GET(value = "mobileapi/en/index/news/search")
    f_2<Response<NewsResponse>> searchNews(@Query("keyword") String keyword, @Query("category") String category,
                                               @Query("lastCursor") String cursor);

    /**
     * 加载最热关键词
     * @return
     */
    @GET(value = "mobileapi/en/category/hots")
    f_2<Response<NewsHotKeywords>> loadHotKeywords();

    /**
     * 新闻订阅信息
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subscriber")
    f_2<Response<NewsSubscriber>> getAllSubscriber(@Query("catalogId") String catalogId);

    /**
     * 新闻订阅
     * @return
     */
    @POST(value = "mobileapi/en/catalog/subscribe")
    @FormUrlEncoded
    f_2<Response<String>> subscribeCategory(@Field("id") String catalogId);

    /**
     * 取消新闻订阅
     * @return
     */
    @DELETE(value = "mobileapi/en/catalog/subscribe")
    f_2<Response<String>> cancelSubscribeCategory(@Query("id") String catalogId);

    /**
     * 新闻栏目内容
     * @return
     */
    @GET(value = "mobileapi/en/index/catalog/dynamic")
    f_2<Response<CategoryNewsEntity>> getCategoryNews(@Query("dynamicKey") String dynamicKey,
                                                                @Query("dynamicValue") String dynamicValue);

    /**
     * 新闻栏目内容列表(点击分类)
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subject")
    f_2<Response<NewsEntity>> getCategoryNewsList(@Query("catalogId") String catalogId,
                                                            @Query("lastCursor") Long lastCursor);

    /**
     * 没有订阅按点击分类
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subject/newest")
    f_2<Response<NewsEntity>> getNewsCategoryList(@Query("catalogId") String catalogId,
                                                            @Query("lastCursor") Long lastCursor);

    /**
     * 新闻详情
     * @return
     */
    @GET(value = "mobileapi/en/news/{id}")
    f_2<Response<NewsDetailsEntity>> getNewsDetails(@Path("id") String id);

    /**
     * 新闻详情(文章相关)
     * @return
     */
    @GET(value = "mobileapi/en/news/like")
    f_2<Response<NewsEntity>> getNewsLike(@Query("subjectId") String id);

    /**
     * 获取媒资Token
     * @return
     */
    @GET(value = "mobileapi/en/vod/video/play/auth")
    f_2<Response<MediaAuthEntity>> getMediaAuth(@Query("videoId") String videoId);

    /**
     * 音视频相关推荐
     * @return
     */
    @GET(value = "mobileapi/en/news/relevance")
    f_2<Response<NewsEntity>> getAudioRelevanceNewsList(@Query("subjectId") String subjectId);

    /**
     * 预约新闻列表
     * @return
     */
    @GET(value = "mobileapi/en/user/catalog/subject")
    f_2<Response<NewsResponse>> getBookingNews(@Query("lastCursor") String cursor);

    /**
     * 获取栏目Item信息
     * @return
     */
    @GET(value = "mobileapi/en/catalog/{id}")
    f_2<Response<NewsCategory>> getCategoryDetail(@Path("id") String id);

    /**
     * 招聘职位推荐
     * @return
     */
    @GET(value = "mobileapi/en/index/zhaopin/dynamic")
    f_2<Response<HashMap<String, List<JobRmdEntity>>>> jobRmd(@Query("dynamicKey") String dynamicKey,
                                                                        @Query("dynamicValue") String dynamicValue);

    /**
     * 获取浏览历史
     * @return
     */
    @GET(value = "mobileapi/en/user/subject/visit")
    f_2<Response<PageResult<NewsEntity>>> loadBrowse(@Query("index") int index,
                                                               @Query("size") int size);

}
