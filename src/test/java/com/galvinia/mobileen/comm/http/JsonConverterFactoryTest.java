package com.galvinia.mobileen.comm.http;

import static org.junit.Assert.assertEquals;

import com.galvinia.mobileen.entity.comment.LaunchResponse;
import com.galvinia.mobileen.entity.common.RequestParamsInstall;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

public class JsonConverterFactoryTest {

    private final JsonConverterFactory factory = new JsonConverterFactory();
    private final Annotation[] none = new Annotation[0];

    /** Answers are read into the envelope and its typed data; bodies go out as UTF-8 JSON without unset fields; form values are their text. */
    @Test
    @SuppressWarnings("unchecked")
    public void jsonConverter_readsEnvelopeWritesJson() throws Exception {
        Converter<ResponseBody, Response<LaunchResponse>> reader = (Converter<ResponseBody, Response<LaunchResponse>>) factory
                .responseBodyConverter(TypeToken.getParameterized(Response.class, LaunchResponse.class).getType(), none, null);
        Response<LaunchResponse> response = reader.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":\"000000\",\"message\":\"成功\",\"responseTime\":42,\"data\":{\"sysFile\":{\"latestVersion\":\"3\",\"files\":[{\"content\":\"http://h/a.zip\"}]}}}"));
        assertEquals("000000", response.code);
        assertEquals("成功", response.message);
        assertEquals(42L, response.responseTime);
        assertEquals("3", response.data.sysFile.latestVersion);
        assertEquals("http://h/a.zip", response.data.sysFile.files.get(0).content);

        RequestParamsInstall params = new RequestParamsInstall();
        params.downloadCode = "码-1";
        RequestBody body = ((Converter<RequestParamsInstall, RequestBody>) factory
                .requestBodyConverter(RequestParamsInstall.class, none, none, null)).convert(params);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"downloadCode\":\"码-1\"}", buffer.readUtf8());

        assertEquals("40", ((Converter<Object, String>) factory.stringConverter(int.class, none, null)).convert(40));
    }
}
