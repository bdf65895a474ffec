/*
 * Static helpers that store, read, remove, check and list key–value pairs in Android
 * SharedPreferences. Every method opens the file named by UserInfoHelper's
 * getSharedPreferencesFileName in private mode, rather than FILE_NAME. Writes pick the typed
 * setter from the value's runtime class, reads pick the typed getter from the default's class, and
 * each write is committed synchronously.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanex.ibaby.LoveBabyConfig;

import java.util.Map;

/**
 * sp储存方式
 *
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public  static  String FILE_NAME = LoveBabyConfig.FILE_NAME;

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */

    public static void put(Context context, String key, Object object) {

        // The file name is looked up on every call, so if UserInfoHelper returns a new name, later
        // calls use a different file.
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Boolean, Float, Integer and Long get their own setters; any other type, such as Double,
        // is cast to String and throws ClassCastException, while null is passed to putString.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }

        // commit writes on the calling thread before returning, and its success flag is ignored
        // here.
        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);

        // The default's type chooses the getter: get(ctx, "k", 0) reads an int and returns a boxed
        // Integer. A stored value of another type makes SharedPreferences throw
        // ClassCastException, and a null or unsupported default returns null without reading.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the current user's file, not only the keys written through this
        // class.
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoHelper.getInstance().getSharedPreferencesFileName(),
                Context.MODE_PRIVATE);
        // SharedPreferences documents that the returned map must not be modified.
        return sp.getAll();
    }
}
