/*
 * Retrofit converter factory that uses one Gson instance in both directions. Response bodies are
 * read whole into a string and parsed by Gson's adapter for the declared type. Request bodies are
 * written through the adapter into a UTF-8 buffer and sent as application/json. String parameters
 * such as path or query values are turned into text with toString(). The static useStringBody flag
 * picks whether request bodies are built from a String or from raw bytes; both carry the same
 * JSON.
 */
package com.galvinia.mobileen.comm.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON 转换
 */

public class JsonConverterFactory extends Converter.Factory {

    private Gson gson;
    /**
     * Static, so one value applies to every factory instance; false sends the body as a byte
     * array.
     */
    private static boolean useStringBody = false;

    public JsonConverterFactory() {
        gson = new Gson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A non-null converter is returned for any type, so Retrofit never asks a converter
        // factory registered after this one for response bodies.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(adapter);
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringConverter();
    }

    private static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }


        public T readValue(ResponseBody value) throws IOException {
            // string() reads the entire body into memory before parsing, so large responses are
            // held in full.
            String response = value.string();
            return adapter.fromJson(response);
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return readValue(value);
        }
    }

    private static class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

        private static final Charset utf8 = Charset.forName("UTF-8");

        private final Gson gson;

        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        public RequestBody writeValue(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes as UTF-8 explicitly, matching the charset declared in
            // jsonMediaType.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer's buffered characters into the buffer; reading the buffer
            // before this could miss trailing bytes.
            jsonWriter.close();
            // Both branches drain the buffer, so each RequestBody is built from exactly the JSON
            // written above.
            if (useStringBody) {
                return RequestBody.create(jsonMediaType, buffer.readString(utf8));   //使用字符串方式传递参数
            } else {
                return RequestBody.create(jsonMediaType, buffer.readByteArray()); //使用流传递参数
            }

        }

        @Override
        public RequestBody convert(T value) throws IOException {
            return writeValue(value);
        }
    }

    private static class StringConverter implements Converter<Object, String> {
        public String stringify(Object value) throws IOException {
            // Uses the parameter's own toString(), e.g. an Integer 5 becomes "5".
            return value.toString();
        }

        @Override
        public String convert(Object value) throws IOException {
            return stringify(value);
        }
    }
}
