/*
 * Builds Retrofit proxies for the backend interfaces and keeps one per interface type in a static
 * map, so that later calls reuse them. Each factory method pairs a base host from AppHostConfig
 * with its own interceptor chain and converter. The host is read only when a proxy is first built,
 * so clearServiceCache must be called before a changed host takes effect. Every chain ends with a
 * BASIC log interceptor, so logging sees the request after earlier interceptors have changed it.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.bumblebee.app.retrofit.interceptor.HeaderInterceptor;
import com.tormevik.android.bumblebee.app.retrofit.interceptor.OSSResponseInterceptor;
import com.tormevik.android.common.retrofit.interceptor.GzipInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http Service的创建与缓存管理类
 * 
 */
public class RetrofitManager {

    /**
     * Keyed by interface class, so each type holds at most one cached proxy. The check-then-put in
     * the factories is not atomic: concurrent first calls may each build one, and the last put
     * stays.
     */
    private static Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();

    /** Answers on the main thread, as Retrofit does on a device (on another VM it answers on OkHttp's threads). */
    private static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper at class load, so each Retrofit callback is posted there and
        // not run on the network thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Returns the cached proxy when present. Otherwise it builds a gzip client and caches the
     * result.
     */
    public static GrimlockService createGrimlockService() {
        GrimlockService grimlockService = (GrimlockService) serviceCache.get(GrimlockService.class);
        if (grimlockService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new GzipInterceptor()) //GZip压缩
                    .addInterceptor(getLogInterceptor())
                    .build();

            // This Gson skips fields without @Expose, so only annotated fields of UploadGpsInfo
            // and DeviceInfo reach the server.
            grimlockService = new Retrofit.Builder().baseUrl(AppHostConfig.getInstance().getGrimlockHost())
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                    .client(client)
                    .build().create(GrimlockService.class);
            serviceCache.put(GrimlockService.class, grimlockService);
        }

        return grimlockService;
    }

    /**
     * Bypasses the cache and builds a new client and proxy on every call. It has no gzip
     * interceptor, no explicit callback executor, and uses a default Gson that serializes every
     * field.
     */
    public static GrimlockService createNoGzipGrimlockService() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(getLogInterceptor())
                .build();

        return new Retrofit.Builder().baseUrl(AppHostConfig.getInstance().getGrimlockHost())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(GrimlockService.class);
    }

    /**
     * Headers come from HeaderInterceptor, added before the log interceptor so that the logged
     * request already carries them.
     */
    public static AutobotsService createAutobotsService() {
        AutobotsService autobotsService = (AutobotsService) serviceCache.get(AutobotsService.class);
        if (autobotsService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(getLogInterceptor())
                    .build();

            autobotsService = new Retrofit.Builder().baseUrl(AppHostConfig.getInstance().getAutobotsHost())
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build().create(AutobotsService.class);
            serviceCache.put(AutobotsService.class, autobotsService);
        }

        return autobotsService;
    }

    /**
     * Only the application context is handed to the interceptor, because the proxy is cached
     * statically and would otherwise keep the caller's context alive.
     */
    public static ALiOSSService createALiOSSService(Context context) {
        ALiOSSService aLiOSSService = (ALiOSSService) serviceCache.get(ALiOSSService.class);
        if (aLiOSSService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new OSSResponseInterceptor(context.getApplicationContext())) //阿里接口上报错误
                    .addInterceptor(getLogInterceptor())
                    .build();

            // The autobots host is only a required base here: getGPSList passes an absolute @Url,
            // which replaces it. No callback executor is set.
            aLiOSSService = new Retrofit.Builder().baseUrl(AppHostConfig.getInstance().getAutobotsHost())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build().create(ALiOSSService.class);
            serviceCache.put(ALiOSSService.class, aLiOSSService);
        }

        return aLiOSSService;
    }

    /**
     * Built like the autobots proxy but cached under its own key, so the two share no client
     * instance.
     */
    public static CarService createCarService() {
        CarService carService = (CarService) serviceCache.get(CarService.class);
        if (carService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(getLogInterceptor())
                    .build();

            carService = new Retrofit.Builder().baseUrl(AppHostConfig.getInstance().getAutobotsHost())
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build().create(CarService.class);
            serviceCache.put(CarService.class, carService);
        }

        return carService;
    }

    /**
     * http网络日志拦截器
     */
    private static HttpLoggingInterceptor getLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BASIC level writes only the request and response lines, without headers or bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return logInterceptor;
    }

    /**
     * Drops every cached proxy, so that the next create call rebuilds with the current host
     * values.
     */
    public static void clearServiceCache() {
        serviceCache.clear();
    }
}
