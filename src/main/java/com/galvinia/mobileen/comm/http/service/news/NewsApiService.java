/*
 * Declares the news endpoints as a Retrofit interface: Retrofit builds the implementation at
 * runtime from the annotations, and each method returns an RxJava Observable that emits the
 * server's Response wrapper around a typed payload. The feed calls (news, searchNews,
 * getBookingNews, getCategoryNewsList, getNewsCategoryList) page through a lastCursor query value,
 * while loadBrowse pages by index and size and returns a PageResult. A catalog's subscription
 * state is read with getAllSubscriber and changed by subscribeCategory and
 * cancelSubscribeCategory, which share one path but differ in HTTP method and in sending the id as
 * a form field versus a query parameter. The interface holds no state, so each call stands alone.
 */
package com.galvinia.mobileen.comm.http.service.news;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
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
    Observable<Response<NewsResponse>> news(@Query("lastCursor") String cursor, @Query("dynamicKey") String dynamicKey,
                                               @Query("dynamicValue") String dynamicValue);
    /**
     * 获取Block
     * @return
     */
    @GET(value = "mobileapi/en/index/block/dynamic")
    Observable<Response<HashMap<String, JsonArray>>> loadOtherNews(@Query("location") String location);

    /**
     * 搜索
     * @return
     */
    @GET(value = "mobileapi/en/index/news/search")
    Observable<Response<NewsResponse>> searchNews(@Query("keyword") String keyword, @Query("category") String category,
                                               @Query("lastCursor") String cursor);

    /**
     * 加载最热关键词
     * @return
     */
    @GET(value = "mobileapi/en/category/hots")
    Observable<Response<NewsHotKeywords>> loadHotKeywords();

    /**
     * 新闻订阅信息
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subscriber")
    Observable<Response<NewsSubscriber>> getAllSubscriber(@Query("catalogId") String catalogId);

    /**
     * 新闻订阅
     * @return
     */
    @POST(value = "mobileapi/en/catalog/subscribe")
    @FormUrlEncoded
    Observable<Response<String>> subscribeCategory(@Field("id") String catalogId);

    /**
     * 取消新闻订阅
     * @return
     */
    @DELETE(value = "mobileapi/en/catalog/subscribe")
    Observable<Response<String>> cancelSubscribeCategory(@Query("id") String catalogId);

    /**
     * 新闻栏目内容
     * @return
     */
    @GET(value = "mobileapi/en/index/catalog/dynamic")
    Observable<Response<CategoryNewsEntity>> getCategoryNews(@Query("dynamicKey") String dynamicKey,
                                                                @Query("dynamicValue") String dynamicValue);

    /**
     * 新闻栏目内容列表(点击分类)
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subject")
    Observable<Response<NewsEntity>> getCategoryNewsList(@Query("catalogId") String catalogId,
                                                            @Query("lastCursor") Long lastCursor);

    /**
     * 没有订阅按点击分类
     * @return
     */
    @GET(value = "mobileapi/en/catalog/subject/newest")
    Observable<Response<NewsEntity>> getNewsCategoryList(@Query("catalogId") String catalogId,
                                                            @Query("lastCursor") Long lastCursor);

    /**
     * 新闻详情
     * @return
     */
    @GET(value = "mobileapi/en/news/{id}")
    Observable<Response<NewsDetailsEntity>> getNewsDetails(@Path("id") String id);

    /**
     * 新闻详情(文章相关)
     * @return
     */
    @GET(value = "mobileapi/en/news/like")
    Observable<Response<NewsEntity>> getNewsLike(@Query("subjectId") String id);

    /**
     * 获取媒资Token
     * @return
     */
    @GET(value = "mobileapi/en/vod/video/play/auth")
    Observable<Response<MediaAuthEntity>> getMediaAuth(@Query("videoId") String videoId);

    /**
     * 音视频相关推荐
     * @return
     */
    @GET(value = "mobileapi/en/news/relevance")
    Observable<Response<NewsEntity>> getAudioRelevanceNewsList(@Query("subjectId") String subjectId);

    /**
     * 预约新闻列表
     * @return
     */
    @GET(value = "mobileapi/en/user/catalog/subject")
    Observable<Response<NewsResponse>> getBookingNews(@Query("lastCursor") String cursor);

    /**
     * 获取栏目Item信息
     * @return
     */
    @GET(value = "mobileapi/en/catalog/{id}")
    Observable<Response<NewsCategory>> getCategoryDetail(@Path("id") String id);

    /**
     * 招聘职位推荐
     * @return
     */
    @GET(value = "mobileapi/en/index/zhaopin/dynamic")
    Observable<Response<HashMap<String, List<JobRmdEntity>>>> jobRmd(@Query("dynamicKey") String dynamicKey,
                                                                        @Query("dynamicValue") String dynamicValue);

    /**
     * 获取浏览历史
     * @return
     */
    @GET(value = "mobileapi/en/user/subject/visit")
    Observable<Response<PageResult<NewsEntity>>> loadBrowse(@Query("index") int index,
                                                               @Query("size") int size);

}
