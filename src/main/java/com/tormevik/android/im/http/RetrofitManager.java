/*
 * Builds and caches the Retrofit ImService used for IM HTTP calls, and forms full URLs against the
 * same IM host. The service is built with an OkHttp client that runs HeaderInterceptor and then
 * basic logging. clearServiceCache drops the cached instance, so the next createImService rebuilds
 * it and reads the host from AppHostConfig again.
 */
package com.tormevik.android.im.http;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.tormevik.android.bumblebee.app.config.AppHostConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Retrofit Service实例缓存集合
     */
    private static Map<Class<?>,Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * 创建IMService
     * @param context
     * @return
     */
    public static ImService createImService(Context context){
        // The cache is keyed by the interface class. A hit returns the existing instance and
        // ignores the given context.
        ImService service = (ImService) serviceCache.get(ImService.class);
        if(service == null){
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(context))
                    .addInterceptor(getLogInterceptor())
                    .build();

            // The base URL is read only here, so a later host change takes effect only after
            // clearServiceCache.
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(ImService.class);
            serviceCache.put(ImService.class, service);
        }
        return service;
    }

    /**
     * 获取HttpLogging拦截器,用于打印log
     * @return
     */
    private static HttpLoggingInterceptor getLogInterceptor(){
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logInterceptor;
    }

    /**
     * 获取完整的路径路径
     * @param path
     * @param paths
     * @return
     */
    public static String getURL(String path, String... paths){
        StringBuilder sb = new StringBuilder(getBaseUrl()).append(path);
        if(paths != null){
            String str;
            for(int i = 0, size = paths.length; i < size; i++){
                str = paths[i];
                // A slash is inserted only before each extra segment, never between the base URL
                // and path. With path "user" and paths "a", "b" the result is base +
                // "user/a/b.htm"; with no extra segments it is base + path + ".htm".
                if(!sb.toString().endsWith("/")){
                    sb.append("/");
                }
                sb.append(str);
            }
        }
        sb.append(".htm");
        return sb.toString();
    }

    public static String getBaseUrl(){
        return AppHostConfig.getInstance().getImHost();
    }

    /**
     * 清除Service缓存
     */
    public static void clearServiceCache(){
        serviceCache.clear();
    }
}
