package com.galvinia.mobileen.comm.http.service.comment;

import a.a.f_2;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;

import d.b.DELETE;
import d.b.Field;
import d.b.FormUrlEncoded;
import d.b.GET;
import d.b.Headers;
import d.b.POST;
import d.b.Path;
import d.b.Query;
import d.b.QueryMap;

import java.util.HashMap;

/**
 * Comment endpoints under the subject path. ExhibitionApiService repeats the same set under the
 * exhibition path.
 */
public interface CommentApiService {
    /**
     * The argument fills the {commentId} path segment.
     */
    @GET("mobileapi/en/subject/comment/{commentId}")
    f_2<Response<CommentEntity>> getCommentInfo(@Path("commentId") String newsId);

    /**
     * Each map entry becomes one query parameter, so paging and filter keys come from the caller.
     */
    @GET("mobileapi/en/subject/comment")
    f_2<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/subject/comment/reply")
    f_2<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> fields);

    @GET("mobileapi/en/user/subject/comment")
    f_2<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> fields);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/subject/comment")
    f_2<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId, @Field("intro") String content);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/subject/comment/reply")
    f_2<Response<CommentEntity>> sendReply(@Field("atCommentId") String commentId, @Field("intro") String content);

    @FormUrlEncoded
    @POST("mobileapi/en/subject/comment/praise")
    f_2<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

    /**
     * Unlike liked, the id goes in the query string, since this DELETE sends no form body.
     */
    @DELETE("mobileapi/en/subject/comment/praise")
    f_2<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    /**
     * Deletion keys on query parameter id, not commentId.
     */
    @DELETE("mobileapi/en/subject/comment")
    f_2<Response<String>> deleteComment(@Query("id") String commentId);


}
