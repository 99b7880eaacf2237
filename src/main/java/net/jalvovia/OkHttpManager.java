package net.jalvovia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import g.a0;
import g.c0;
import g.v;
import g.y;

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

    public static y client;
    public static y.a clientBuilder;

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
        // given with okhttpCache is 10 * 1024 * 1024 = 10,485,760 bytes.
        g.c_2 cache = new g.c_2(cacheDirectory, 10 * 1024 * 1024);

        clientBuilder = new y.a();
        clientBuilder.b( cacheInterceptor);
        clientBuilder.a( offlineCacheInterceptor);
        clientBuilder.a(cache);
        // Timeouts are read only at build time, so setReadTimeout affects only clients built
        // afterwards.
        clientBuilder.a(connectTimeout, TimeUnit.SECONDS);
        clientBuilder.a(SslUtil.getSocketFactory(), SslUtil.trustManager);
        clientBuilder.b(readTimeout, TimeUnit.SECONDS);
        client = clientBuilder.a();
    }

    /**
     * 设置在线缓存
     */
    public static final v cacheInterceptor = new v() {
        @Override
        public c0 a(a chain) throws IOException {
            c0.a builder =  chain.a(chain.a()).u();
            int maxAge = 3; // 在线缓存在3秒内可读取
            builder.b("Cache-Control", "public, max-age=" + maxAge);
            builder.b("Pragma");// 清除Pragma头信息
            return builder.a();
        }
    };

    /**
     * 设置离线缓存
     */
    public static final v offlineCacheInterceptor = new v() {
        @Override
        public c0 a(a chain) throws IOException {
            a0 request = chain.a();
            if (request.b() == null || !request.b().g()) {
                boolean connectedNetwork = NetworkUtil.isNetworkConnected(application);
                if (connectedNetwork) {
                    a0.a requestBuilder = request.g();
                    int maxStale = Integer.MAX_VALUE; // 不限制缓存的过期时间
                    // Integer.MAX_VALUE is 2,147,483,647 seconds. Combined with only-if-cached,
                    // HTTP caching serves the stored copy however stale, without a network fetch.
                    // This is applied only when NetworkUtil reports a connection.
                    requestBuilder.a("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                    request = requestBuilder.a();
                }
            }
            return chain.a(request);
        }
    };

    public y getClient() {
        // The client is rebuilt on every call, so each new HttpRequest gets one with the current
        // timeout values.
        buildClient();
        return client;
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
