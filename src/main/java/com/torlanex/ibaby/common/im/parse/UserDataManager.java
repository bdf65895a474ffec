/*
 * Fetches chat users' display names and avatar URLs from the app's IM user-info endpoint and turns
 * them into EaseUser objects. Each lookup posts a Gson-serialized IM_UserInfo_CS carrying a user
 * id and the session id from UserInfoHelper, then parses the reply as IM_UserInfo_SC, where code 1
 * means success. All network work runs on newly started threads, so EMValueCallBack results arrive
 * on those worker threads, not on the caller's thread. The eagerly created singleton shares one
 * Gson instance across all those threads, plus an application Context that onInit sets.
 */
package com.torlanex.ibaby.common.im.parse;

import android.content.Context;

import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.IM_UserInfo_CS;
import com.torlanex.ibaby.model.responseVO.IM_UserInfo_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户信息处理
 * 1、通过用户id获取相应的用户信息
 * 2、更新用户昵称、头像
 */
public class UserDataManager {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static UserDataManager instance = new UserDataManager();
    /**
     * Holds the application context from onInit rather than the passed context, so a passed
     * Activity is not kept alive.
     */
    private Context appContext;
    /**
     * One Gson is shared by every worker thread; Gson instances can be used concurrently.
     */
    private Gson gson = new Gson ();
    private UserDataManager() {
    }

    public static UserDataManager getInstance(){
        return instance;
    }

    public void onInit(Context context){
        appContext = context.getApplicationContext ();
    }

    /**
     * 根据用户名获取这些用户的昵称和头像（每个用户在单独线程中请求）
     *
     * @param usernames
     * @param callBack
     */
    public void getContactInfos(List<String> usernames, final EMValueCallBack<List<EaseUser>> callBack) {
        // Synchronized because several request threads add to it at once; entries appear in
        // completion order, not in the order of usernames.
        final List<EaseUser> mList = Collections.synchronizedList (new ArrayList<EaseUser> ());
        // One thread per user name; a failed request calls onError on its own, so onError can fire
        // once per failed name while the others continue. The last thread to finish reports
        // success, unless a request failed.
        final AtomicInteger left = new AtomicInteger (usernames.size ());
        // Set by any request that hits an IOException, so the thread that finishes last knows not
        // to report success.
        final AtomicBoolean failed = new AtomicBoolean ();
        for (int i = 0; i < usernames.size (); i++) {
            final String userName = usernames.get (i);
            // Writes the shared username field on each pass, so after the loop it holds the last
            // name in the list.
            username = userName;
            new Thread (new Runnable () {
                @Override
                public void run() {
                    IM_UserInfo_CS userInfoCs = new IM_UserInfo_CS ();
                    userInfoCs.setUserId (userName);
                    userInfoCs.setSessionId (UserInfoHelper.getInstance ().getSessionId ());
                    final String json = gson.toJson (userInfoCs);
                    final String url = LoveBabyConfig.IM_getUserInfo_url;
                    try {
                        final String response = MyOkHttp.getInstance (). post (url, json);
                        IM_UserInfo_SC userInfoSC = gson.fromJson (response, IM_UserInfo_SC.class);
                        // A reply whose code isn't 1 leaves that user out of the list but still
                        // counts as finished, not as a failure.
                        if (userInfoSC.getCode () == 1){
                            final EaseUser easeUser = new EaseUser (userInfoSC.getObject ().getUserName ());
                            easeUser.setAvatar (userInfoSC.getObject ().getPhotoUrl ());
                            // The nick is the server's user name, the same value used as the
                            // EaseUser's name.
                            easeUser.setNick (userInfoSC.getObject ().getUserName ());
                            mList.add (easeUser);
                        }
                    } catch (IOException e) {
                        e.printStackTrace ();
                        // Set before onError and before the finally block, so the countdown that
                        // follows already sees the failure.
                        failed.set (true);
                        callBack.onError (100,"网络异常");
                    } finally {
                        // Runs in finally, so the count drops even if parsing throws an unchecked
                        // exception. Example with names A, B, C: left starts at 3; if B fails, the
                        // thread that brings left to 0 sees failed and reports nothing more; if
                        // none fail, that thread passes all found users to onSuccess.
                        if (left.decrementAndGet () == 0 && !failed.get ()) {
                            callBack.onSuccess (mList);
                        }
                    }
                }
            }).start ();
        }
        // With no names no thread starts and the countdown never reaches this check, so success
        // with an empty list is reported here, on the caller's thread.
        if (usernames.isEmpty ()) {
            callBack.onSuccess (mList);
        }
    }
    /**
     * 更新昵称（未实现）
     *
     * @param newNickName
     * @return 始终为false
     */
    public boolean updateParseNickName(String newNickName) {
        EMClient.getInstance().getCurrentUser();
        return false;
    }

    /**
     * 上传头像（未实现）
     *
     * @param data
     * @return 始终为null
     */
    public String uploadParseAvatar(byte[] data) {
        EMClient.getInstance().getCurrentUser();
        return null;
    }

    /**
     * 异步调用
     *
     * @param callback
     */
    public void asyncGetCurrentUserInfo(final EMValueCallBack<EaseUser> callback) {
        new Thread (new Runnable () {
            @Override
            public void run() {
                IM_UserInfo_CS userInfoCs = new IM_UserInfo_CS ();
                // Asks for the logged-in user, using the id held by UserInfoHelper instead of a
                // parameter.
                userInfoCs.setUserId (UserInfoHelper.getInstance ().getUserId ());
                userInfoCs.setSessionId (UserInfoHelper.getInstance ().getSessionId ());
                final String json = gson.toJson (userInfoCs);
                final String url = LoveBabyConfig.IM_getUserInfo_url;
                try {
                    final String response = MyOkHttp.getInstance (). post (url, json);
                    IM_UserInfo_SC userInfoSC = gson.fromJson (response, IM_UserInfo_SC.class);
                    // A non-1 reply passes the server's own code to onError; network failures
                    // below use code 100.
                    if (userInfoSC.getCode () != 1) {
                        callback.onError (userInfoSC.getCode (), "获取用户信息失败");
                        return;
                    }
                    final EaseUser easeUser = new EaseUser (userInfoSC.getObject ().getUserName ());
                    easeUser.setAvatar (userInfoSC.getObject ().getPhotoUrl ());
                    easeUser.setNick (userInfoSC.getObject ().getUserName ());
                    callback.onSuccess (easeUser);
                } catch (IOException e) {
                    e.printStackTrace ();
                    callback.onError (100,"网络异常");
                }
            }
        }).start ();
    }


    /**
     * Written by getContactInfos on each loop pass; inside asyncGetUserInfo the parameter of the
     * same name hides it.
     */
    String username;

    /**
     * 异步调用
     *
     * @param callback
     */
    public void asyncGetUserInfo(String username, final EMValueCallBack<EaseUser> callback) {
        new Thread (new Runnable () {
            @Override
            public void run() {
                IM_UserInfo_CS userInfoCs = new IM_UserInfo_CS ();
                // This is the method parameter, not the field of the same name.
                userInfoCs.setUserId (username);
                userInfoCs.setSessionId (UserInfoHelper.getInstance ().getSessionId ());
                final String json = gson.toJson (userInfoCs);
                final String url = LoveBabyConfig.IM_getUserInfo_url;
                MyUtils.LogTrace ("聊天用户信息请求："+username);
                try {
                    final String response = MyOkHttp.getInstance (). post (url, json);
                    MyUtils.LogTrace ("聊天用户信息返回："+response);
                    IM_UserInfo_SC userInfoSC = gson.fromJson (response, IM_UserInfo_SC.class);
                    // Only code 1 leads to a callback here; other codes call neither onSuccess nor
                    // onError.
                    if (userInfoSC.getCode () == 1){
                        final EaseUser easeUser = new EaseUser (userInfoSC.getObject ().getUserName ());
                        easeUser.setAvatar (userInfoSC.getObject ().getPhotoUrl ());
                        easeUser.setNick (userInfoSC.getObject ().getUserName ());
                        easeUser.setUserID (userInfoSC.getObject ().getUserId ());
                        // Caches the nick and avatar in shared preferences under keys built from
                        // the server user id, such as "<userId>_nick" and "<userId>_avatar",
                        // before success is reported.
                        MySharePreference.put (LoveBabyApplication.appContext,easeUser.getUserID ()+"_nick",easeUser.getNick ());
                        MySharePreference.put (LoveBabyApplication.appContext,easeUser.getUserID ()+"_avatar",easeUser.getAvatar ());
                        callback.onSuccess (easeUser);
                    }
                } catch (IOException e) {
                    e.printStackTrace ();
                    callback.onError (100,"网络异常");
                }
            }
        }).start ();
    }
}
