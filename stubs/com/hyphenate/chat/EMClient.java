/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served). Sign-in is a plain stand-in: login
 * succeeds for any non-empty user name (the password is not checked) and calls onSuccess. The chat
 * and contact managers keep their state in memory for the signed-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final int ERROR_INVALID_USER = 101;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_USER, "用户名无效 (invalid user name)");
            }
            return;
        }
        if (!username.equals(currentUser)) {
            chatManager.clear();
            contactManager.clear();
        }
        currentUser = username;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Signs out; the in-memory chats and contacts go with the user. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        contactManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
