package net.jalvovia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 初始化OKHttpClient
 */
public enum OkHttpManager {

    /**
     * INIT is the one shared instance, while the client, handler, application and timeouts are
     * static and shared by every request.
     */
    INIT;

    public static OkHttpClient client;
    public static OkHttpClient.Builder clientBuilder;

    private static Cache cache;

    public static Handler handler;
    public static Application application;
    public static int connectTimeout = 30;
    public static int readTimeout = 30;
    /**
     * Neither field is assigned in this class and both stay null unless set from outside, so
     * request builders check them for null.
     */
    public HeaderParams globalHeaders;
    public QueryParams globalQuery;

    /**
     * 介绍：完成全局初始化设置
     */
    public static OkHttpManager init(Application application) {
        OkHttpManager.application = application;
        // The handler is bound to the main looper, so posted callbacks run on the UI thread.
        OkHttpManager.handler = new Handler(Looper.getMainLooper());
        return INIT;
    }

    public static <T> HttpRequest<T> post(String url) {
        return new HttpRequest<>(HttpMethod.POST, url);
    }

    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>(HttpMethod.GET, url);
    }

    /**
     * 介绍：构造OKHttpClient
     */
    public static void buildClient() {
        //设置缓存目录
        File cacheDirectory = new File(application.getCacheDir(), "okhttpCache");
        // init must run first, because building reads application's cache directory. The limit
        // given with okhttpCache is 10 * 1024 * 1024 = 10,485,760 bytes. Every client shares the
        // one cache of that folder, since OkHttp allows a single cache per directory.
        if (cache == null || !cache.directory().equals(cacheDirectory)) {
            cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        }

        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addNetworkInterceptor( cacheInterceptor);
        clientBuilder.addInterceptor( offlineCacheInterceptor);
        clientBuilder.cache(cache);
        // Timeouts are read only at build time, so setReadTimeout affects only clients built
        // afterwards.
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        clientBuilder.sslSocketFactory(SslUtil.getSocketFactory(), SslUtil.trustManager);
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    /**
     * 设置在线缓存
     */
    public static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response.Builder builder =  chain.proceed(chain.request()).newBuilder();
            int maxAge = 3; // 在线缓存在3秒内可读取
            builder.header("Cache-Control", "public, max-age=" + maxAge);
            builder.removeHeader("Pragma");// 清除Pragma头信息
            return builder.build();
        }
    };

    /**
     * 设置离线缓存
     */
    public static final Interceptor offlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.cacheControl() == null || !request.cacheControl().noCache()) {
                boolean connectedNetwork = NetworkUtil.isNetworkConnected(application);
                if (!connectedNetwork) {
                    Request.Builder requestBuilder = request.newBuilder();
                    int maxStale = Integer.MAX_VALUE; // 不限制缓存的过期时间
                    // Integer.MAX_VALUE is 2,147,483,647 seconds. Combined with only-if-cached,
                    // HTTP caching serves the stored copy however stale, without a network fetch.
                    // This is applied only when NetworkUtil reports no connection.
                    requestBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                    request = requestBuilder.build();
                }
            }
            return chain.proceed(request);
        }
    };

    public synchronized OkHttpClient getClient() {
        // The client is rebuilt on every call, so each new HttpRequest gets one with the current
        // timeout values; one caller at a time builds on the shared builder.
        buildClient();
        return client;
    }

    public OkHttpManager setConnectTimeout(int connectTimeout) {
        OkHttpManager.connectTimeout = connectTimeout;
        return this;
    }

    public OkHttpManager setReadTimeout(int readTimeout) {
        OkHttpManager.readTimeout = readTimeout;
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public HeaderParams getGlobalHeaders() {
        return globalHeaders;
    }

    public QueryParams getGlobalQuery() {
        return globalQuery;
    }

}
