/*
 * Implements the update library's HttpManager on top of OkHttpUtils, so the update flow can make
 * requests and download the package. GET adds the params to the URL, while POST turns the same map
 * into a JSON body. download saves the response to path/fileName and reports progress along the
 * way. All three pass failures through validateError, which builds one message string from the
 * exception and any response.
 */
package com.torlanex.ibaby.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新的http请求
 *
 */
public class UpdateAppHttpUtil implements HttpManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url);
        // The builder adds params to the request URL, and the response body string is passed to
        // the callback unchanged.
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // Gson turns the map into a flat JSON object, for example a key a with value 1 becomes
        // {"a":"1"}. It is sent as the raw body with a UTF-8 JSON content type, not as form
        // fields.
        String infor = new Gson().toJson(params);

        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(infor)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callBack.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onResponse(response);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        Log.e("开始下载", "开始下载. url = " + url + ", path = " + path + ", fileName = " + fileName);
        // FileCallBack writes the body into the given directory under the given file name. Each of
        // its callbacks maps onto one method of the library's FileCallback.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress and total are passed through as OkHttpUtils reports them.
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                Log.e("下载失败", "错误信息.  message = " + e.getMessage() + ", cause = " + e.getCause());
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                Log.e("onResponse", "onResponse.  id = " + id);
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base onBefore runs first, then the library is told the download is starting.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }


    /**
     * 错误信息：有响应时带上返回码，否则取异常信息
     */
    private String validateError(Exception e, Response response) {
        // With a response, the HTTP status comes first: a 404 with exception message x gives "code
        // = 404, x". With no response, only the exception message is returned, or 未知错误 when there
        // is no exception.
        if (response != null) {
            return "code = " + response.code() + ", " + (e == null ? "" : e.getMessage());
        }
        return e == null ? "未知错误" : e.getMessage();
    }
}
