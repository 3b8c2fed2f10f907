/*
 * Declares general app endpoints for Retrofit, which builds each request from the annotations when
 * a method is called on its generated implementation. The endpoints cover version check and
 * ignore, file download, device and launch reporting, resource and launch-advert lookup, and share
 * and install callbacks. Each method returns an RxJava Observable that the caller subscribes to.
 */
package com.galvinia.mobileen.comm.http.service.comm;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.AppResourceEntity;
import com.galvinia.mobileen.entity.VersionEntity;
import com.galvinia.mobileen.entity.comment.FlashADEntity;
import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.galvinia.mobileen.entity.common.RequestParamsInstall;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

public interface CommApiService {

    /**
     * The fixed os=1 in the path is kept and the two arguments are appended after it, so
     * checkVersion(3, 120) requests
     * mobileapi/en/sys/app/version/check?os=1&channel=3&currVersion=120.
     */
    @GET("mobileapi/en/sys/app/version/check?os=1")
    Observable<Response<VersionEntity>> checkVersion(@Query("channel") int channel, @Query("currVersion") int currVersion);

    /**
     * 下载文件
     */
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    @FormUrlEncoded
    @POST("mobileapi/en/sys/app/version/ignore")
    Observable<Response<String>> ignoreNewVersion(@Field("os") String os,@Field("currVersion") int currVersion,
                                                     @Field("ignoreVersion") int ignoreVersion);

    /**
     * FieldMap entries become form fields, and the explicit header pins the charset to UTF-8;
     * Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/sys/app/info")
    Observable<Response<String>> requestDeviceInfo(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mobileapi/en/sys/app/launch")
    Observable<Response<LaunchResponse>> getLaunch(@FieldMap Map<String, String> fields);

    @GET("mobileapi/en/sys/file/appres/check")
    Observable<Response<AppResourceEntity>> loadResource(@Query("version") String version);

    /**
     * Posts the form fields to whatever URL the caller passes, instead of to a fixed path.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<String>> test(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("mobileapi/en/news/share")
    Observable<Response<String>> shareComplete(@Field("terminal") String terminal, @Field("id") String articleId,
                                                  @Field("shareType") int shareType);
    /**
     * This call is not form-encoded: the converter registered with Retrofit serializes params into
     * the request body.
     */
    @POST("mobileapi/en/download/data")
    Observable<Response<String>> openInstallInfo(@Body RequestParamsInstall params);

    @GET("mobileapi/en/sys/app/launch/advert")
    Observable<Response<FlashADEntity>> getFlashAD();
}
