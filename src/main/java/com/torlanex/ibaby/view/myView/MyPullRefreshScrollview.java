/*
 * Connects a PullToRefreshScrollView to a page callback, and each pull starts a new GetDataTask
 * carrying 1 for pull-down or 2 for pull-up. On a background thread the task asks the page for the
 * request address and JSON, posts them through MyOkHttp, and returns the response body or null. On
 * the main thread it ends the refresh animation first. It then shows a network-error toast for an
 * empty result, or hands the body and load type back to the page. registerInterface must run
 * before any pull is handled, because the refresh listener is installed only there.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;

import java.util.List;

/**
 * 功能描述： 下拉刷新、上拉加载更多的ScrollView帮助类 <br>
 * 下拉时 loadType 为 1（刷新），上拉时为 2（加载更多）。
 * 页面实现 MyPullRefreshScrollviewInterface：doInBackground 返回 [请求地址, 请求json]，
 * 这里在子线程发出请求，结果在主线程交给 onPostExecute。
 */
public class MyPullRefreshScrollview<T> {

    /** 下拉刷新 */
    public static final int PULL_DOWN = 1;
    /** 上拉加载更多 */
    public static final int PULL_UP = 2;

    private Context mContext;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private MyPullRefreshScrollviewInterface mInterface;

    public MyPullRefreshScrollview(Context context, PullToRefreshScrollView pullToRefreshScrollView) {
        this.mContext = context;
        this.mPullToRefreshScrollView = pullToRefreshScrollView;
    }

    /**
     * 注册页面的回调，并开始监听下拉、上拉
     */
    public void registerInterface(MyPullRefreshScrollviewInterface pullInterface) {
        this.mInterface = pullInterface;
        // OnRefreshListener2 reports the two pull directions separately, which is how PULL_DOWN
        // and PULL_UP reach the task. A new task is built for every pull because an AsyncTask
        // instance can execute only once.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new GetDataTask(PULL_DOWN).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new GetDataTask(PULL_UP).execute();
            }
        });
    }

    private class GetDataTask extends AsyncTask<Void, Void, String> {
        private final int loadType;

        GetDataTask(int loadType) {
            this.loadType = loadType;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (mInterface == null) {
                return null;
            }
            // The list is read by position. A null list or one with fewer than two entries ends
            // the request with null, and the main thread then shows the network-error toast.
            List list = mInterface.doInBackground(loadType);
            // list.get(0) 请求地址，list.get(1) 请求json
            if (list == null || list.size() < 2) {
                return null;
            }
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            String url = String.valueOf(list.get(0));
            String json = String.valueOf(list.get(1));
            try {
                MyUtils.LogTrace("刷新请求：" + url + " " + json);
                return MyOkHttp.getInstance().post(url, json);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs before the empty check, so the spinner stops on the success path and on
            // the error path.
            mPullToRefreshScrollView.onRefreshComplete();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(mContext, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            MyUtils.LogTrace("刷新返回：" + result);
            mInterface.onPostExecute(result, loadType);
        }
    }
}
