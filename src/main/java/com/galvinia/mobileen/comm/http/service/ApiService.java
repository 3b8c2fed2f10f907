/*
 * Declares general Retrofit endpoints: a version check pinned to the query os=android, an advert
 * fetch, image uploads, raw downloads and a WX token request. Uploads return RxJava Observables of
 * the shared Response wrapper around UploadImgResponse, while the rest return Call objects that
 * the caller must execute or enqueue. Upload, download and token calls take a full URL through
 * @Url rather than a fixed path.
 */
package com.galvinia.mobileen.comm.http.service;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.entity.AdvertEntity;
import com.galvinia.mobileen.entity.VersionEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;
import retrofit2.Call;

import java.util.HashMap;

public interface ApiService {

    @GET("toutiao-mobile-rest/app/version/check?os=android")
    Call<Response<VersionEntity>> checkedVersion();

    @Multipart
    @POST
    Observable<Response<UploadImgResponse>> upload(@Url String url, @PartMap HashMap<String, RequestBody> files);
    @POST
    Observable<Response<UploadImgResponse>> post(@Url String url, @Body MultipartBody body);


    @GET
    Call<ResponseBody> download(@Url String downloadUrl);


    @GET("m/advert/launch")
    Call<Response<AdvertEntity>> getAdvert();

    @GET
    Call<ResponseBody> getWXToken(@Url String url);
}
