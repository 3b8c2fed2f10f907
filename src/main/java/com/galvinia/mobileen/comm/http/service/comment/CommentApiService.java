/*
 * Declares the Retrofit endpoints for comments on a subject: fetching one comment, paged comment,
 * reply and per-user lists, posting comments and replies, liking and unliking, and deletion. Each
 * method returns an RxJava Observable of a Response wrapper. The list calls take their filters and
 * paging as a query map the caller builds.
 */
package com.galvinia.mobileen.comm.http.service.comment;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;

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

public interface CommentApiService {
    /**
     * The argument fills the {commentId} path segment, which Retrofit URL-encodes.
     */
    @GET("mobileapi/en/subject/comment/{commentId}")
    Observable<Response<CommentEntity>> getCommentInfo(@Path("commentId") String newsId);

    @GET("mobileapi/en/subject/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/subject/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/user/subject/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> fields);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/subject/comment")
    Observable<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId, @Field("intro") String content);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/subject/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String commentId, @Field("intro") String content);

    /**
     * Liking and unliking share one path. POST with a form field adds the like, while cancelLiked
     * sends DELETE with the id as a query parameter, because it carries no form body.
     */
    @FormUrlEncoded
    @POST("mobileapi/en/subject/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

    @DELETE("mobileapi/en/subject/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    /**
     * Deletes a comment by sending its id as the id query parameter.
     */
    @DELETE("mobileapi/en/subject/comment")
    Observable<Response<String>> deleteComment(@Query("id") String commentId);


}
