/*
 * Sends synchronous JSON POST requests through one OkHttpClient held by a lazily created
 * singleton. Both public variants use execute to build and run the call and bodyString to read the
 * reply, then close the response in a finally block. post turns non-2xx codes into an IOException,
 * while postNew returns the body whatever the code. Calls block, so they must run off the main
 * thread.
 */
package com.torlanex.ibaby.controller;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 同步请求封装：以 JSON 方式 POST，返回响应内容。
 * 在子线程中调用。
 */
public class MyOkHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static MyOkHttp instance;

    private final OkHttpClient client;

    private MyOkHttp() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * client.
     */
    public static synchronized MyOkHttp getInstance() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    /**
     * POST 请求（无参数，发送空的 JSON 对象）
     *
     * @param url 接口地址
     * @return 响应内容
     */
    public String post(String url) throws IOException {
        // Sends the literal "{}" so the server still receives a JSON object as the body.
        return post(url, "{}");
    }

    /**
     * POST 请求，请求体为 JSON
     *
     * @param url  接口地址
     * @param json 请求数据
     * @return 响应内容
     * @throws IOException 网络错误或服务器返回非 2xx
     */
    public String post(String url, String json) throws IOException {
        Response response = execute(url, json);
        try {
            // The check sits inside the try block, so the response is closed on this error path
            // too.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code() + " for " + url);
            }
            return bodyString(response);
        } finally {
            response.close();
        }
    }

    /**
     * POST 请求，请求体为 JSON；不论服务器返回码，都返回响应内容
     *
     * @param url  接口地址
     * @param json 请求数据
     * @return 响应内容
     * @throws IOException 网络错误
     */
    public String postNew(String url, String json) throws IOException {
        Response response = execute(url, json);
        try {
            return bodyString(response);
        } finally {
            response.close();
        }
    }

    private Response execute(String url, String json) throws IOException {
        // A null json is sent as an empty body.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return client.newCall(request).execute();
    }

    private static String bodyString(Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body yields "" instead of null, so neither post method returns null.
        return body == null ? "" : body.string();
    }
}
