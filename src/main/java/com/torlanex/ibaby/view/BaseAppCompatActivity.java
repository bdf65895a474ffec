/*
 * AppCompat base activity that sets portrait orientation and loads the session and current-baby
 * ids from UserInfoHelper. On API 23 and above it draws a white status bar with dark icons.
 * setStatusBarDarkMode picks a dark-icon method per device: a MIUI window extra flag, a Meizu
 * LayoutParams flag, the standard light-status-bar flag, or a translucent status bar. MIUI
 * detection runs once in a static block through reflection on system properties. Navigation
 * helpers build explicit intents with optional extras, and both the back key and finish hide the
 * keyboard before the activity closes.
 */
package com.torlanex.ibaby.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类说明：对部分控件的基类扩展
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; setmContext can replace it, and getContext returns whatever was set
     * last.
     */
    private Context mContext;
    protected Gson mGson;
    protected Handler mHandler;
    protected ImmersionBar mImmersionBar;
    protected String sessionId;
    protected String schoolId;
    protected String classId;
    protected String studentId;
    public Context getContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * True only when the SDK is below 24 and the MIUI version property compares at or above "V6";
     * stays false if the reflection fails.
     */
    private static boolean isMiUi;

    static {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // SystemProperties is not public API, so its get method is reached through reflection;
            // any failure is caught and logged.
            String line = (String) method.invoke(spClz, "ro.miui.ui.version.name");

            // The version check is a plain string comparison: "V8" compares above "V6" and "V5"
            // below it.
            if ((Build.VERSION.SDK_INT < 24) && (line.compareTo("V6") >= 0)) {
                isMiUi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        mGson = new Gson();
        mContext = this;
        sessionId = UserInfoHelper.getInstance().getSessionId();
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance()
                .getBabyInfoList().size() != 0) {
            schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getSchoolId();
            classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getClassId();
            studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getStudentId();
        }
        // Same window setup as BaseActivity: layout under the status bar, dark icons and a white
        // bar; the lock flag is added and then cleared, so it ends up unset.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
    }

private void initImmersionBar() {
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.init();
}


    /**
     * 设置状态改颜色
     */
    @SuppressLint("InlinedApi")
    protected void setStatusBarDarkMode() {
        // getStatusBarLightMode has already applied modes 2 to 4 while probing, so these branches
        // apply the same flags again; mode 1 is applied only here, and mode 0 (below KitKat) does
        // nothing.
        int mFlag = getStatusBarLightMode();
        if (mFlag == 1) {
            setMIUIStatusBarDarkMode();
        } else if (mFlag == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (mFlag == 3) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (mFlag == 4) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @SuppressLint("PrivateApi")
    private void setMIUIStatusBarDarkMode() {
        // The guard keeps the MIUI-only class lookup from running on other devices.
        if (isMiUi) {
            Class clazz = getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is read from a static field, so getInt ignores its object argument; the
                // value is then passed as both arguments to setExtraFlags.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        // Returns false without trying on API 24 and above, so getStatusBarLightMode moves on to
        // the next method there.
        if (Build.VERSION.SDK_INT >= 24) return false;
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField
                        ("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is static and is read with null, while meizuFlags belongs to each
                // LayoutParams; for example, with meizuFlags 0b0001 and bit 0b0100, dark gives
                // 0b0101 and light clears it back to 0b0001.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams must be set back on the window for the change to take
                // effect.
                window.setAttributes(lp);
                // True only when both fields exist and the write succeeds; if either field is
                // missing, getDeclaredField throws and false is returned.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @SuppressLint("InlinedApi")
    private int getStatusBarLightMode() {
        // Tries each method in priority order and applies the first that fits. It returns 1 for
        // MIUI, 2 for Meizu, 3 for the standard light status bar (API 23+), 4 for a translucent
        // status bar (API 19+), or 0 below KitKat.
        int mFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMiUi) {
                mFlag = 1;
            } else if (setMeiZuDarkMode(getWindow(), true)) {
                mFlag = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mFlag = 3;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mFlag = 4;
            }
        }
        return mFlag;
    }

    public void back(View v) {
        finish();
    }


    protected void addActivityToPool(Activity activity) {
        LoveBabyApplication.activityPools.add(activity);
    }

    /**
     * The context must be an Activity; it is finished and then dropped from activityPools.
     */
    protected void finish(Context context) {
        if (context != null) {
            ((Activity) context).finish();
            LoveBabyApplication.activityPools.remove((Activity) context);
        }
    }

    protected void closeAll() {
        // Entries are finished but not removed from the pool.
        for (int i = 0; i < LoveBabyApplication.activityPools.size(); i++) {
            MyUtils.LogTrace("关闭的activity：" + LoveBabyApplication
                    .activityPools.get(i).getLocalClassName());
            if (LoveBabyApplication.activityPools.get(i) != null) {
                LoveBabyApplication.activityPools.get(i).finish();
            }
        }
    }


    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * 不带参数跳转
     *
     * @param cla
     */
    public void startActivity(Class<?> cla) {
        // Delegates with no extras.
        startActivity(cla, null);
    }

    /**
     * 带参数跳转
     *
     * @param cla
     * @param bundle
     */
    public void startActivity(Class<?> cla, Bundle bundle) {
        Intent it = new Intent();
        it.setClass(this, cla);
        // Extras are attached only when a bundle is given; null gives a bare explicit intent.
        if (bundle != null)
            it.putExtras(bundle);
        startActivity(it);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 带参数 回调
     *
     * @param cla
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cla, Bundle bundle, int requestCode) {
        Intent it = new Intent();
        it.setClass(this, cla);
        if (bundle != null)
            it.putExtras(bundle);
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(it, requestCode);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it does not depend on which view has focus,
        // unlike BaseActivity's version.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and finishes the activity directly instead of going
        // through the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish(), the opposite order from BaseActivity.
        hideSoftKeyboard();
        super.finish();
    }
}
