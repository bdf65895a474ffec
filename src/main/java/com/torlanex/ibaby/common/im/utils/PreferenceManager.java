/*
 * Keeps the current chat user's nickname and avatar in a private SharedPreferences file, behind
 * one lazily created instance. Setters write through apply, getters return null when a value was
 * never stored, and removeCurrentUserInfo drops both keys together.
 */
package com.torlanex.ibaby.common.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanex.ibaby.LoveBabyApplication;

/**
 * 环信当前用户信息（昵称、头像）的本地保存
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    /**
     * Created on the first getInstance call from LoveBabyApplication.appContext, so that context
     * must already be set by then.
     */
    private static PreferenceManager sInstance;
    private final SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceManager(LoveBabyApplication.appContext);
        }
        return sInstance;
    }

    public void setCurrentUserNick(String nick) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new nickname.
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_AVATAR, avatar).apply();
    }

    public String getCurrentUserNick() {
        return mSharedPreferences.getString(KEY_CURRENTUSER_NICK, null);
    }

    public String getCurrentUserAvatar() {
        return mSharedPreferences.getString(KEY_CURRENTUSER_AVATAR, null);
    }

    public void removeCurrentUserInfo() {
        // Both removals go into one edit, so nickname and avatar are cleared in a single commit.
        mSharedPreferences.edit().remove(KEY_CURRENTUSER_NICK).remove(KEY_CURRENTUSER_AVATAR).apply();
    }
}
