/*
 * Declares the survey endpoints as a Retrofit interface, covering three flows: loading a survey
 * and stepping through its questions, submitting answers, and the survey's comment thread.
 * Question navigation is driven by ids: getSurveyNext takes the current questionId plus a
 * preconditionId, and getSurveyPre steps back from a questionId, each returning a single
 * QuestionEntity. commitSurveyPK and sendComment serialize their parameter objects as the request
 * body through the Retrofit converter, while the other writes send form fields or query values.
 */
package com.galvinia.mobileen.comm.http.service.news;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobileen.comm.http.request.QuestionnaireParams;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.PraisedInfo;
import com.galvinia.mobileen.entity.common.UploadImagePolicy;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionVote;

import retrofit2.http.Body;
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

public interface QuestionnaireApiService {
    /**
     * 请求问卷详情
     * @param id
     * @return
     */
    @GET(value = "mobileapi/en/survey/{id}")
    Observable<Response<QuestionDetailEntity>> getSurveyDetail(@Path("id") String id);
    /**
     * 请求问题信息
     * @param docId
     * @return
     */
    @GET(value = "mobileapi/en/survey/next/question")
    Observable<Response<QuestionEntity>> getSurveyNext(@Query("questionId") String docId,
                                                          @Query("preconditionId") String preconditionId);

    /**
     * 上一个
     * @param docId
     * @return
     */
    @GET(value = "mobileapi/en/survey/prev/question")
    Observable<Response<QuestionEntity>> getSurveyPre(@Query("questionId") String docId);

    /**
     * 提交问卷信息
     * @param params
     * @return
     */
    @POST(value = "mobileapi/en/survey")
    Observable<Response<QuestionVote>> commitSurveyPK(@Body QuestionnaireParams params);

    /**
     * 阿里OSS上传Policy -- 评论图片
     * @return
     */
    @GET(value = "mobileapi/en/comment/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyNote();

    /**
     * 评论列表
     * @param params
     * @return
     */
    @GET(value = "mobileapi/en/survey/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> params);

    /**
     * 评论回复列表/ m
     * @param params
     * @return
     */
    @GET(value = "mobileapi/en/survey/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> params);

    /**
     * 删除评论
     * @param id
     * @return
     */
    @DELETE(value = "mobileapi/en/survey/comment")
    Observable<Response<String>> deleteComment(@Query("id") String id);

    /**
     * 点赞/ m
     * @param commentId
     * @return
     */
    @POST(value = "mobileapi/en/survey/comment/praise")
    @FormUrlEncoded
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

    /**
     * 取消点赞
     * @param commentId
     * @return
     */
    @DELETE(value = "mobileapi/en/survey/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    /**
     * 发送评论/ m
     * @param params
     * @return
     */
    @POST(value = "mobileapi/en/survey/comment")
    Observable<Response<CommentEntity>> sendComment(@Body QuestionnaireCommentParams params);

    /**
     * 发送回复 / m
     * @param atCommentId
     * @param content
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "mobileapi/en/survey/comment/reply")
    @FormUrlEncoded
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId,
                                                     @Field("intro") String content);

    /**
     * 我的评论列表
     * @param params
     * @return
     */
    @GET(value = "mobileapi/en/user/survey/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> params);
}
