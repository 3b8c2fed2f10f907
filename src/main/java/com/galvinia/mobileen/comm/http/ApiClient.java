/*
 * Builds and hands out Retrofit service proxies for two API hosts, each held in its own lazily
 * created singleton. Each instance reads its base URL from a system property, falling back to a
 * default. It wires an OkHttp client that trusts the platform's default X509 trust manager. An
 * interceptor adds identity, version, timestamp and optional location headers to each request that
 * client sends. The interceptor reads the instance fields at request time, so refresh() and
 * setLocation() change the headers of later requests without rebuilding the client.
 * clearInstances() drops both singletons, so the next getter call builds fresh clients.
 */
package com.galvinia.mobileen.comm.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.DeviceUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * 系统属性：主接口地址（默认 https://api.service-one.example/），测试可指向本机服务。
     */
    public static final String BASE_URL_PROPERTY = "mobileen.api.base";

    /**
     * 系统属性：第二接口地址（默认 https://api.service-two.example/）。
     */
    public static final String SECONDARY_BASE_URL_PROPERTY = "mobileen.api.base.secondary";

    /**
     * Read from preferences by loadIdentity and sent as the "token" header; refresh() reloads it.
     */
    private String token;

    private String deviceId;

    private AppPreferences preferences;

    private int appVersion;

    /**
     * Kept as text ready for the header; the location headers are added only while both this and
     * latitude are non-null.
     */
    private String longitude;

    private String latitude;

    private Retrofit retrofit;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed client
     * to other threads.
     */
    private static volatile ApiClient instance;

    private static volatile ApiClient secondaryInstance;

    private ApiClient() {
        // A test can point the main client at another host by setting BASE_URL_PROPERTY before the
        // first getInstance call.
        retrofit = createRetrofitBuilder(System.getProperty(BASE_URL_PROPERTY, "https://api.service-one.example/")).build();
        preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());
        // loadIdentity reads the token through preferences, so it must run after the assignment
        // above.
        loadIdentity();
        appVersion = DeviceUtils.getVersionCode();
    }

    private ApiClient(String baseUrl) {
        retrofit = createRetrofitBuilder(baseUrl).build();
        preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());
        loadIdentity();
        appVersion = DeviceUtils.getVersionCode();
    }

    /**
     * Returns the builder unbuilt, configured with a 60 s connect timeout, the header interceptor,
     * the JSON converter and the RxJava2 call adapter, so service methods can return Observables.
     */
    private Retrofit.Builder createRetrofitBuilder(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS);
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificate
            // authorities.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the matching X509TrustManager, so exactly
            // one such manager is required here.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            client.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            // If any TLS step fails, the exception is only printed and the client keeps OkHttp's
            // own default TLS setup.
            e.printStackTrace();
        }
        addCommonParams(client);

        builder.client(client.build());
        builder.addConverterFactory(new JsonConverterFactory());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }

    private void addCommonParams(OkHttpClient.Builder client) {
        // The lambda captures this instance, so each request sees the current token, deviceId and
        // location values.
        client.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Request.Builder builder = requestBuilder
                    .addHeader("deviceId", deviceId)
                    .addHeader("token", token)
                    .addHeader("apiVersion", "7")
                    .addHeader("r", String.valueOf(System.currentTimeMillis()))
                    .addHeader("appVersion", String.valueOf(appVersion));
            if (latitude != null && longitude != null) {
                builder.addHeader("latitude", latitude)
                        .addHeader("longitude", longitude);
            }
            Request request = builder.build();
            return chain.proceed(request);
        });
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Same locking as getInstance, shared on the class lock, but the client is built against
     * SECONDARY_BASE_URL_PROPERTY or its default host.
     */
    public static ApiClient getSecondaryInstance() {
        if (secondaryInstance == null) {
            synchronized (ApiClient.class) {
                if (secondaryInstance == null) {
                    secondaryInstance = new ApiClient(System.getProperty(SECONDARY_BASE_URL_PROPERTY, "https://api.service-two.example/"));
                }
            }
        }
        return secondaryInstance;
    }


    /**
     * Re-reads both the stored token and the device id; the log masks the token as "***" and only
     * shows whether it was null.
     */
    private void loadIdentity() {
        token = preferences.getValue("token", String.class);
        deviceId = DeviceUtils.getDeviceId();

        LogUtil.logString("DeviceID: " + deviceId);
        LogUtil.logWithTag("token=", token == null ? "null" : "***");
    }


    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public void refresh() {
        this.loadIdentity();
    }

    /**
     * location[0] is taken as latitude and location[1] as longitude, e.g. {31.2, 121.5} gives
     * headers "31.2" and "121.5"; a null array keeps the previous values.
     */
    public void setLocation(double[] location) {
        if (location != null) {
            latitude = String.valueOf(location[0]);
            longitude = String.valueOf(location[1]);
        }
    }

    /**
     * Clears the static fields even though it is an instance method; callers still holding an old
     * client or service keep using it.
     */
    public void clearInstances() {
        instance = null;
        secondaryInstance = null;
    }

}
