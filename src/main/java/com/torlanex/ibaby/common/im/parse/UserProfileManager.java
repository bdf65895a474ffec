/*
 * Keeps the logged-in user's profile and passes contact profile lookups on to UserDataManager. The
 * current user's EaseUser is built lazily from EMClient's user name plus the nick and avatar saved
 * by PreferenceManager, and each private setter updates both that object and the saved values.
 * init must run before the listener methods, because it creates the listener list and hands the
 * context to UserDataManager; later init calls return true at once. A flag lets only one contact
 * fetch run at a time, and registered listeners hear nothing until notifyContactInfosSyncListener
 * is called.
 */
package com.torlanex.ibaby.common.im.parse;

import android.content.Context;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.im.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息管理类
 * * 处理用户的昵称、头像数据，以及其他自定义用户属性数据的调用
 */
public class UserProfileManager {
    protected Context appContext = null;

    /**
     * Set once by init and never cleared, so reset does not undo initialization.
     */
    private boolean sdkInited = false; // 数据sdk是否初始化过

    /**
     * True from the start of a contact fetch until its first callback arrives.
     */
    private boolean isSyncingContactInfosWithServer = false;

    /**
     * Lazily built by getCurrentUserInfo and cleared by reset.
     */
    private EaseUser currentUser = null;

    /**
     * Null until init runs, so adding, removing or notifying listeners before init throws
     * NullPointerException.
     */
    private List<DemoHelper.DataSyncListener> syncContactInfosListeners;

    public UserProfileManager() {
    }

    /**
     * Synchronized so concurrent first calls create the listener list only once.
     */
    public synchronized boolean init(Context context) {
        if (sdkInited) {
            return true;
        }
        // 初始化数据
        UserDataManager.getInstance().onInit(context);

        syncContactInfosListeners = new ArrayList<>();
        sdkInited = true;
        return true;
    }

    /**
     * 添加好友信息监听事件，用来在同步好友信息是触发
     *
     * @param listener
     */
    public void addSyncContactInfoListener(DemoHelper.DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        // The contains check keeps each listener registered at most once.
        if (!syncContactInfosListeners.contains(listener)) {
            syncContactInfosListeners.add(listener);
        }
    }


    /**
     * 删除好友信息监听事件
     *
     * @param listener
     */
    public void removeSyncContactInfoListener(DemoHelper.DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncContactInfosListeners.contains(listener)) {
            syncContactInfosListeners.remove(listener);
        }
    }

    /**
     * 异步方法<br>
     * 从服务器获取自己好友以及好友的详细信息
     *
     * @param usernames
     */
    public void asyncFetchContactInfosFromServer(List<String> usernames, final EMValueCallBack<List<EaseUser>> callback) {
        // A call made while a fetch is running returns at once, and its callback is never invoked.
        if (isSyncingContactInfosWithServer) {
            return;
        }

        isSyncingContactInfosWithServer = true;

        UserDataManager.getInstance().getContactInfos(usernames, new EMValueCallBack<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> uList) {
                // Runs on a worker thread; the flag is cleared on the first callback.
                isSyncingContactInfosWithServer = false;
                // in case it is logged out already
                if (!DemoHelper.getInstance().isLoggedIn()) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(uList);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // getContactInfos may call onError once per failed name, so this clears the flag
                // and forwards the first error while other requests may still be running.
                isSyncingContactInfosWithServer = false;
                if (callback != null) {
                    callback.onError(error, errorMsg);
                }
            }
        });
    }

    /**
     * 通知所有contact sync listeners数据同步完成
     *
     * @param success true：同步成功； false：同步失败
     */
    public void notifyContactInfosSyncListener(boolean success) {
        for (DemoHelper.DataSyncListener listener : syncContactInfosListeners) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * 获取是否正在同步好友数据
     *
     * @return
     */
    public boolean isSyncingContactInfoWithServer() {
        return isSyncingContactInfosWithServer;
    }

    /**
     * 重置
     */
    public synchronized void reset() {
        // Also clears the saved nick and avatar, so the next getCurrentUserInfo rebuilds the user
        // from EMClient's name alone.
        isSyncingContactInfosWithServer = false;
        currentUser = null;
        PreferenceManager.getInstance().removeCurrentUserInfo();
    }

    /**
     * 获取自己用户信息
     *
     * @return
     */

    public synchronized EaseUser getCurrentUserInfo() {
        if (currentUser == null) {
            String username = EMClient.getInstance().getCurrentUser();
            currentUser = new EaseUser(username);
            String nick = getCurrentUserNick();
            // Falls back to the login name when no nick has been saved.
            currentUser.setNick((nick != null) ? nick : username);
            currentUser.setAvatar(getCurrentUserAvatar());
        }
        return currentUser;
    }

    /**
     * 更新用户昵称，必须在异步线程中调用
     *
     * @param newNickname
     * @return 是否更新成功
     */
    public boolean updateCurrentUserNickName(final String newNickname) {
        // The saved nick changes only when the remote update reports true.
        boolean updatenick = UserDataManager.getInstance().updateParseNickName(newNickname);
        if (updatenick) {
            setCurrentUserNick(newNickname);
        }
        return updatenick;
    }

    /**
     * 上传用户头像，必须在异步线程中调用
     *
     * @param data
     * @return 服务器上保存的文件路径，失败为null
     */
    public String uploadUserAvatar(byte[] data) {
        // The saved avatar changes only when the upload returns a non-null URL.
        String avatarUrl = UserDataManager.getInstance().uploadParseAvatar(data);
        if (avatarUrl != null) {
            setCurrentUserAvatar(avatarUrl);
        }
        return avatarUrl;
    }

    /**
     * 异步方法，从服务器获取自身用户信息
     */
    public void asyncGetCurrentUserInfo() {
        // The fetched nick and avatar update the cached user and preferences; errors are ignored.
        UserDataManager.getInstance().asyncGetCurrentUserInfo(new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser value) {
                if (value != null) {
                    setCurrentUserNick(value.getNick());
                    setCurrentUserAvatar(value.getAvatar());
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }

        });
    }

    /**
     * Passes the lookup straight through, so the callback runs on UserDataManager's worker thread.
     */
    public void asyncGetUserInfo(String username, final EMValueCallBack<EaseUser> back) {
        UserDataManager.getInstance().asyncGetUserInfo(username, back);
    }

    private void setCurrentUserNick(String nickname) {
        // getCurrentUserInfo creates the cached user first if needed, so this setter works before
        // any read.
        getCurrentUserInfo().setNick(nickname);
        PreferenceManager.getInstance().setCurrentUserNick(nickname);
    }

    private void setCurrentUserAvatar(String avatar) {
        getCurrentUserInfo().setAvatar(avatar);
        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
    }

    private String getCurrentUserNick() {
        return PreferenceManager.getInstance().getCurrentUserNick();
    }

    private String getCurrentUserAvatar() {
        return PreferenceManager.getInstance().getCurrentUserAvatar();
    }

}
