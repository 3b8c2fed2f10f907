/*
 * Declares the endpoints for the user's own profile and content as a Retrofit interface, spread
 * over three path roots: passportapi for profile fields, identity and account info, mobileapi for
 * notes, submissions, feedback, favorites and share info, and jjrw/m for company head info and
 * counts. Three calls fetch an UploadImagePolicy, one each for the avatar, burst reports and
 * feedback, and updateUserAvatar posts a single avatar string as a form field. Structured payloads
 * such as AddNotesInfo, BurstParams, FeedBackParams, UpdateIndustryParams and
 * CompleteUserInfoEntity travel as converted request bodies, while single-value edits are sent as
 * form fields.
 */
package com.galvinia.mobileen.comm.http.service.user;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.PageResult;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.BurstParams;
import com.galvinia.mobileen.comm.http.request.FeedBackParams;
import com.galvinia.mobileen.comm.http.request.UpdateIndustryParams;
import com.galvinia.mobileen.comm.http.response.FavoriteResponse;
import com.galvinia.mobileen.entity.common.UploadImagePolicy;
import com.galvinia.mobileen.entity.exhibition.AddNotesInfo;
import com.galvinia.mobileen.entity.mine.AppShareInfoEntity;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobileen.entity.mine.JobCountEntity;
import com.galvinia.mobileen.entity.mine.UserIdentityEntity;
import com.galvinia.mobileen.entity.mine.UserInfoEntity;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.entity.news.NewsFavoriteEntity;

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

public interface MineApiService {
    /**
     * 个人信息
     * @return
     */
    @GET(value = "passportapi/en/passport/user/baseInfo")
    Observable<Response<UserInfoEntity>> getUserInfoEntity();
    /**
     * 添加笔记
     * @param info
     * @return
     */
    @POST(value = "mobileapi/en/note")
    Observable<Response<String>> addNote(@Body AddNotesInfo info);
    /**
     * 投稿
     * @return
     */
    @POST(value = "mobileapi/en/clue/submit")
    Observable<Response<String>> contribute(@Body BurstParams params);
    /**
     * 获取阿里OSS Policy 用户头像
     */
    @GET(value = "passportapi/en/passport/user/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyAvatar();
    /**
     * 阿里OSS Policy 爆料举报
     */
    @GET(value = "mobileapi/en/clue/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyBurst();
    /**
     * 阿里OSS Policy 反馈
     */
    @GET(value = "mobileapi/en/feedback/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyFeedback();
    /**
     * 更新用户头像
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/upload/avatar")
    Observable<Response<String>> updateUserAvatar(@Field("avatar") String uri_id);
    /**
     * 举报反馈
     * @param params
     * @return
     */
    @POST(value = "mobileapi/en/feedback/submit")
    Observable<Response<String>> feedBack(@Body FeedBackParams params);
    /**
     * 收藏新闻
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(value = "mobileapi/en/subject/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("subjectId") String id);
    /**
     * 收藏new新闻列表
     * @return
     */
    @GET(value = "mobileapi/en/user/subject/favorite")
    Observable<Response<PageResult<NewsEntity>>> favoriteList(
            @QueryMap HashMap<String, String> map);
    /**
     * 收藏栏目列表
     * @return
     */
    @GET(value = "mobileapi/en/user/catalog/favorite")
    Observable<Response<NewsCategory>> catalogFavorite(
            @QueryMap HashMap<String, String> map);
    /**
     * 取消收藏新闻
     * @param id
     * @return
     */
    @DELETE(value = "mobileapi/en/subject/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("subjectIds") String id);
    /**
     * 更新专业技能
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/position")
    Observable<Response<String>> updateUserPosition(@Field("position") String position);
    /**
     * 更新行业和技能
     */
    @POST(value = "passportapi/en/passport/user/industry")
    Observable<Response<String>> updateUserIndustry(@Body UpdateIndustryParams updateIndustryParams);
    /**
     * 完善个人信息
     * @return
     */
    @POST(value = "passportapi/en/passport/user/baseInfo")
    Observable<Response<String>> completeUserInfo(@Body CompleteUserInfoEntity map);
    /**
     * 完善企业更改公司名称
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "passportapi/en/passport/user/companyname")
    @FormUrlEncoded
    Observable<Response<String>> changeCompanyName(@Field("companyName") String companyName);
    /**
     * 修改个人信息
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "passportapi/en/passport/user/name")
    @FormUrlEncoded
    Observable<Response<String>> changeName(@Field("name") String name);
    /**
     * 完善个人签名
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(value = "passportapi/en/passport/user/selfInfo")
    @FormUrlEncoded
    Observable<Response<String>> changeInfo(@Field("selfInfo") String requestBody);
    /**
     * 获取用户当前是大学生还是职场人
     * @return
     */
    @GET(value = "passportapi/en/passport/identity/{type}")
    Observable<Response<UserIdentityEntity>> getUserIdentity(@Path("type") String type,
                                                                @Query("id") String id,
                                                                @Query("ids") String ids);
    /**
     * 获取招聘官基本信息
     * @return
     */
    @GET(value = "jjrw/m/company/head")
    Observable<Response<CompanyInfoEntity>> getCompanyHeadInfo();
    /**
     * 是否收藏
     * @param subjectId
     * @return
     */
    @GET(value = "mobileapi/en/subject/favorite/joined")
    Observable<Response<FavoriteResponse>> isFavorite(@Query("subjectId") String subjectId);

    /**
     * 获取网站APP分享信息
     * @return
     */
    @GET(value = "mobileapi/en/index/siteinfo")
    Observable<Response<AppShareInfoEntity>> getAppShareInfo();

    /**
     * 企业统计
     * @return
     */
    @GET(value = "jjrw/m/company/statistic")
    Observable<Response<JobCountEntity>> companyStatistic();

    /**
     * 投递职位数量
     * @return
     */
    @GET(value = "jjrw/m/applyjob/count")
    Observable<Response<JobCountEntity>> jobCount();

    /**
     *  获取账号企业信息
     */
    @GET(value = "passportapi/en/passport/account")
    Observable<Response<CompanyInfoEntity>> getCompanyInfo();
}
