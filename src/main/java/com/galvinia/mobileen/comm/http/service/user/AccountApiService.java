/*
 * Declares the account endpoints as a Retrofit interface, all under the passportapi path: area
 * codes, captcha and SMS codes, registration, the several login modes, third-party and phone
 * binding, and password, email and phone changes. Login, registration and binding calls return a
 * LoginEntity, while SMS validation returns a LinkAccountEntity, the same type getLinkAccounts
 * returns for a phone number. Every POST except unBindAccount is form-encoded, and unBindAccount
 * carries only its {type} path value.
 */
package com.galvinia.mobileen.comm.http.service.user;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.entity.account.BindAccountEntity;
import com.galvinia.mobileen.entity.account.LinkAccountEntity;
import com.galvinia.mobileen.entity.mine.LoginEntity;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;

public interface AccountApiService {
    /**
     * 获取手机号所在行政区代码
     * @return
     */
    @GET(value = "passportapi/en/passport/mobile/areaCode")
    Observable<Response<com.google.gson.JsonObject>> loginPhoneAre();
    /**
     * 获取图片验证码
     * @param params
     * @return
     */
    @GET(value = "passportapi/en/passport/captcha")
    Observable<Response<ImageCodeResponse>> getImageCode(@QueryMap HashMap<String, String> params);
    /**
     * 获取短信验证码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/mobile/sms/send")
    Observable<Response<String>> sendMsgCode(@FieldMap HashMap<String, String> params);
    /**
     * 登录时校验短信验证码
     * @param mobile
     * @param code
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/mobile/sms/valid")
    Observable<Response<LinkAccountEntity>> smsValid(@Field("mobile") String mobile,
                                                        @Field("smsCode") String code,
                                                        @Field("type") String type);
    /**
     * 验证短信验证码
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/mobile/sms/valid")
    Observable<Response<LinkAccountEntity>> verityResetPwdMsg(@Field("mobile") String mobile,
                                                                 @Field("smsCode") String verifyCode,
                                                                 @Field("type") int type);
    /**
     * 重置密码
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/reset/pwd/sms")
    Observable<Response<String>> resetPwd(@Field("mobile") String mobile,
                                             @Field("accountId") String account,
                                             @Field("pwd") String password);
    /**
     * 注册 (手机号 + 密码)
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/register/app")
    Observable<Response<LoginEntity>> register(@FieldMap HashMap<String, String> params);
    /**
     * 注册 (企业号 + 密码)
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/company/register/app")
    Observable<Response<LoginEntity>> registerByCompany(@FieldMap HashMap<String, String> params);

    /**
     * 补全企业信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/company/account/baseInfo")
    Observable<Response<String>> completeCompanyInfo(@FieldMap HashMap<String, String> params);
    /**
     * 密码登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/login/user/account/app")
    Observable<Response<LoginEntity>> login(@FieldMap HashMap<String, String> params);
    /**
     * 登出
     * @return
     */
    @GET(value = "passportapi/en/passport/logout")
    Observable<Response<String>> loginOut();
    /**
     * 获取联合登录信息
     * @return
     */
    @GET(value = "passportapi/en/passport/mobile/accounts")
    Observable<Response<LinkAccountEntity>> getLinkAccounts(@Query("mobile") String phone);

    /**
     * 绑定手机号
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/bind/account/app")
    Observable<Response<LoginEntity>> bindAccount(@Field("openId") String openId,
                                                     @Field("accountId") String accountId,
                                                     @Field("mobile") String phone,
                                                     @Field("smsCode") String code,
                                                     @Field("areaCode") String area);
    /**
     * 注册并绑定手机号
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/createAndBind/account/app")
    Observable<Response<LoginEntity>> createAccount(@Field("mobile") String phone,
                                                       @Field("openId") String openId,
                                                       @Field("pwd") String password);
    /**
     * 绑定第三方
     * @param type
     * @param openId
     * @param accessToken
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/app/login/{type}?source=4")
    Observable<Response<LoginEntity>> loginByThird(@Path("type") String type,
                                                      @Field("openid") String openId,
                                                      @Field("accessToken") String accessToken,
                                                      @Field("state") String state);
    /**
     * 根据绑定类型取消绑定
     * @param type
     * @return
     */
    @POST(value = "passportapi/en/passport/user/unbind/{type}")
    Observable<Response<String>> unBindAccount(@Path("type") String type);
    /**
     * 获取已绑定账号
     * @return
     */
    @GET(value = "passportapi/en/passport/user/bind")
    Observable<Response<BindAccountEntity>> bindAccountList();
    /**
     * 绑定邮箱
     * @param email
     * @param needSync
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/email/validCode/send")
    Observable<Response<String>> bindEmail(@Field("email") String email,
                                              @Field("sync") boolean needSync);
    /**
     * 设置密码
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/password/set")
    Observable<Response<String>> setPwd(@Field("pwd") String pwd);
    /**
     * 修改密码
     * @param oldPwd
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/password")
    Observable<Response<String>> updatePwd(@Field("oldPwd") String oldPwd,
                                              @Field("pwd") String newPwd);

    /**
     * 更换手机号
     * @param phone
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/user/mobile")
    Observable<Response<String>> updatePhone(@Field("mobile") String phone,
                                                @Field("smsCode") String smsCode);
    /**
     * 企业账号登录
     * @param account
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/login/company/app")
    Observable<Response<LoginEntity>> loginByCompany(@Field("account") String account,
                                                        @Field("password") String pwd);

    /**
     * 手机号+验证码登录
     * @param phone
     * @param code
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/login/user/sms/app")
    Observable<Response<LoginEntity>> loginByPhone(@Field("mobile") String phone,
                                                      @Field("smsCode") String code,
                                                      @Field("accountId") String account);
    /**
     * 发送重置密码邮件
     * @return
     */
    @FormUrlEncoded
    @POST(value = "passportapi/en/passport/send/reset/pwd/email")
    Observable<Response<String>> sendEmail(@Field("email") String email);
}
