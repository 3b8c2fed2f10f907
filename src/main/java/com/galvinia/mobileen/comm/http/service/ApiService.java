package com.galvinia.mobileen.comm.http.service;

import a.a.f_2;

import b.ab;
import b.ad;
import b.w;

import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.entity.AdvertEntity;
import com.galvinia.mobileen.entity.VersionEntity;

import d.b.a_2;
import d.b.f;
import d.b.l;
import d.b.o;
import d.b.r;
import d.b.x;
import d.b_2;

import java.util.HashMap;

public interface ApiService {

    /**
     * os=android is fixed in the path, so callers cannot pass another OS.
     */
    @f(a = "toutiao-mobile-rest/app/version/check?os=android")
    b_2<Response<VersionEntity>> checkedVersion();

    /**
     * No path in the annotation; the url argument supplies the address.
     */
    @l
    @o
    f_2<Response<UploadImgResponse>> upload(@x String url, @r HashMap<String, ab> files);
    @o
    f_2<Response<UploadImgResponse>> post(@x String url, @a_2 w body);


    @f
    b_2<ad> download(@x String downloadUrl);


    @f(a = "m/advert/launch")
    b_2<Response<AdvertEntity>> getAdvert();

    @f
    b_2<ad> getWXToken(@x String url);
}
