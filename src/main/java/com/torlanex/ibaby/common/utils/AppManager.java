/*
 * Tracks Activities in one static stack shared through the singleton. Callers push each Activity
 * with addActivity, and finishActivity both removes it and finishes it.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 管理：记录打开的 Activity
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到堆栈
     */
    public void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same Activity twice leaves two entries.
        activityStack.add(activity);
    }

    /**
     * 结束指定的 Activity 并移出堆栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // finish is skipped when the Activity is already finishing, but removal happens either
            // way; a null argument does nothing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
