package com.torlanex.ibaby;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torlanex.ibaby.common.utils.handler.CrashHandler;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局 Context 和打开的 Activity，初始化本地数据库
 */
public class LoveBabyApplication extends Application {

    /** 全局 Context */
    public static Context appContext;

    /** 打开的 Activity（退出登录时统一关闭） */
    public static List<Activity> activityPools = new ArrayList<Activity>();

    private static LoveBabyApplication instance;

    public static LoveBabyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // 未捕获异常的处理（getInstance 即安装）
        CrashHandler.getInstance(this);
        // 本地数据库（登录用户、宝贝列表、搜索记录等）
        LitePal.initialize(this);
    }
}
