/*
 * Hands out one shared ApiService built with Retrofit on an OkHttp client, with Gson conversion
 * and RxJava2 call adapters. The service is cached together with the URL it was built for, and
 * each call compares that URL with the current configured value before reuse.
 */
package com.torlanex.ibaby.net;

import com.torlanex.ibaby.LoveBabyConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：Retrofit 接口实例，服务器地址取 LoveBabyConfig.server_url（地址改变时重建）
 */
public class Api {

    private static ApiService apiService;
    private static String baseUrl;

    /**
     * synchronized so two threads can't both build a service at once or see apiService and baseUrl
     * out of step.
     */
    public static synchronized ApiService getDefault() {
        String url = LoveBabyConfig.server_url;
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in a slash, so server_url must
            // end with one or build throws.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            // Remembering the URL lets later calls reuse this service until the configured address
            // changes.
            baseUrl = url;
        }
        return apiService;
    }
}
