/*
 * Declares the bid section's endpoints as a Retrofit interface, each returning an RxJava
 * Observable of the shared Response wrapper, so a request runs only when subscribed. Project lists
 * page by a lastCursor query value, comment and favorite lists by a query map, and keyword, type,
 * region and time lookups take no arguments. Paths are relative to the Retrofit base URL.
 */
package com.galvinia.mobileen.comm.http.service.bid;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.FavoriteResponse;
import com.galvinia.mobileen.entity.bid.BidCity;
import com.galvinia.mobileen.entity.bid.BidDate;
import com.galvinia.mobileen.entity.bid.BidEntity;
import com.galvinia.mobileen.entity.bid.BidResponseEntity;
import com.galvinia.mobileen.entity.bid.BidType;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;

public interface BidApiService {
    /**
     * Passing the previous page's lastCursor continues the list; the bided, unbid, recently viewed
     * and important lists share this scheme and the BidResponseEntity result.
     */
    @GET("mobileapi/en/bid/bided/projects")
    Observable<Response<BidResponseEntity>> loadBidedList(@Query("lastCursor") String lastCursor);

    @GET("mobileapi/en/bid/unbid/projects")
    Observable<Response<BidResponseEntity>> loadUnBidList(@Query("lastCursor") String lastCursor);

    @GET("mobileapi/en/bid/recent/viewed/projects")
    Observable<Response<BidResponseEntity>> loadNearBrowsed(@Query("lastCursor") String lastCursor);

    @GET("mobileapi/en/bid/important/projects")
    Observable<Response<BidResponseEntity>> loadImportantList(@Query("lastCursor") String lastCursor);

    @GET("mobileapi/en/bid/projects")
    Observable<Response<BidResponseEntity>> loadBidSearch(@Query("keyword") String keyword,
                                                   @Query("searchType") String searchType,
                                                   @Query("timeRange") String timeRange,
                                                   @Query("industrys") String industrys,
                                                   @Query("areas") String areas,
                                                   @Query("type") String useType,
                                                   @Query("lastCursor") String lastCursor);


    /**
     * The id fills the {id} path segment, and the detail decodes as a NewsDetailsEntity.
     */
    @GET("mobileapi/en/bid/project/{id}")
    Observable<Response<NewsDetailsEntity>> loadBidDetail(@Path("id") String id);

    @GET("mobileapi/en/biding/favorite/joined")
    Observable<Response<FavoriteResponse>> isFavorite(@Query("subjectId") String id);

    @FormUrlEncoded
    @POST("mobileapi/en/biding/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("subjectId") String id);

    /**
     * Removal sends the id under the plural key subjectIds as a query value, while adding sends
     * subjectId as a form field.
     */
    @DELETE("mobileapi/en/biding/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("subjectIds") String id);

    /**
     * Same path and result type as userCommentList; each map entry becomes one query parameter.
     */
    @GET("mobileapi/en/biding/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> map);

    @GET("mobileapi/en/user/bid/favorite")
    Observable<Response<PageResult<BidEntity>>> favoriteList(@QueryMap HashMap<String, String> map);

    @DELETE("mobileapi/en/biding/comment")
    Observable<Response<String>> deleteComment(@Query("id") String id);

    /**
     * The explicit header adds a UTF-8 charset to the form-encoded content type, as sendComment
     * does.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("mobileapi/en/biding/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String commentId, @Field("intro") String intro);

    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("mobileapi/en/biding/comment")
    Observable<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId, @Field("intro") String intro);

    @GET("mobileapi/en/biding/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> map);


    @GET("mobileapi/en/biding/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> map);

    /**
     * shareType is an int, so it goes into the form body as its decimal text.
     */
    @FormUrlEncoded
    @POST("mobileapi/en/biding/share")
    Observable<Response<String>> shareComplete(@Field("terminal") String terminal,
                                        @Field("id") String id,
                                        @Field("shareType") int shareType);

    /**
     * Praise and its removal share one path; commentId is a form field on POST but a query value
     * on DELETE, and both return PraisedInfo.
     */
    @FormUrlEncoded
    @POST("mobileapi/en/biding/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String id);

    @DELETE("mobileapi/en/biding/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String id);

    /**
     * Hot keywords come back as a string-to-string map rather than a list.
     */
    @GET("mobileapi/en/bid/keywords")
    Observable<Response<java.util.HashMap<String, String>>> loadHotKeywords();

    /**
     * loadBidType and loadBidGroup read different paths but decode into the same BidType shape.
     */
    @GET("mobileapi/en/bid/bidingTypes")
    Observable<Response<BidType>> loadBidType();

    @GET("mobileapi/en/bid/projectTypes")
    Observable<Response<BidType>> loadBidGroup();

    @GET("mobileapi/en/bid/regions")
    Observable<Response<BidCity>> loadBidAre();
    @GET("mobileapi/en/bid/project/times")
    Observable<Response<BidDate>> loadBidDate();
}
