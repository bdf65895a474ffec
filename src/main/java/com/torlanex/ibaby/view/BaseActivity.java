/*
 * Base FragmentActivity that prepares shared state for every screen. It locks portrait
 * orientation, reads the session and the current baby's school, class, student id and name from
 * UserInfoHelper, and styles the status bar. It also creates a loading ProgressDialog that is
 * dismissed if still showing ten seconds after creation. It registers with AppManager on create
 * and unregisters on destroy, reports page start/end and resume/pause to MobclickAgent, and hides
 * the soft keyboard when it finishes. The activityPools helpers give subclasses a separate,
 * manually managed list of activities that closeAll finishes in one pass.
 */
package com.torlanex.ibaby.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AppManager;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

    protected Context mContext = null;

    public Context getContext() {
        return mContext;
    }

    private InputMethodManager imm;
    protected InputMethodManager inputMethodManager;

    protected ProgressDialog pd = null;
    protected Handler mHandler;
    protected Gson mGson;
    /**
     * These ids are read once in onCreate; they stay null when the baby list is null or empty and
     * are not refreshed if user info changes later.
     */
    protected String sessionId;
    protected String schoolId;
    protected String classId;
    protected String studentId;
    protected String studentName;

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle arg0) {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(arg0);
        mContext = this;
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The list is checked for null and emptiness only, so LoveBabyConfig.Baby_ID must be a
        // valid index into it.
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance()
                .getBabyInfoList().size() != 0) {
            schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getSchoolId();
            classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getClassId();
            studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getStudentId();
            studentName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getStudentName();
        }

        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the layout extends under the status bar with dark icons on a
            // white bar; FLAG_ALLOW_LOCK_WHILE_SCREEN_ON is added and then cleared, so it ends up
            // unset.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        // initImmersionBar runs after the manual status bar setup, so ImmersionBar's settings are
        // applied last; subclasses may override it.
        initImmersionBar();
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.loading));
        mHandler = new Handler();
        // One-shot timer ten seconds after creation: if pd is showing at that moment it is
        // dismissed and logged, and a dialog shown after that is not covered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd.isShowing()) {
                    pd.dismiss();
                    MyUtils.LogTrace("加载超时，时长10秒");
                }
            }
        }, 10000);
        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        //友盟统计
        MobclickAgent.setDebugMode(false);
        // Activity duration tracking is turned off here while onResume and onPause report pages
        // manually under the class name.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected void hideSoftKeyboard() {
        // Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view
        // has focus; the manager is stored in inputMethodManager.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager = (InputMethodManager) getSystemService
                        (Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void back(View v) {
        finish();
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
        Intent it = new Intent(BaseActivity.this, cla);
        startActivity(it);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass name, so each subclass is tracked as its own page.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing imm makes hideSoftKeyBoard fetch the service again if it is called afterwards.
        imm = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        AppManager.getInstance().finishActivity(this);
    }

    protected void addActivityToPool(Activity activity) {
        LoveBabyApplication.activityPools.add(activity);
    }

    /**
     * Finishes the given activity and removes it from activityPools; the context must be an
     * Activity or the cast throws.
     */
    protected void finish(Context context) {
        if (context != null) {
            ((Activity) context).finish();
            LoveBabyApplication.activityPools.remove((Activity) context);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish(), using the view that currently has focus, if
        // there is one.
        hideSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // The manager is fetched lazily and reused until onDestroy clears it.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void closeAll() {
        // Finishes every pooled activity but leaves them in the list; only finish(Context) removes
        // entries.
        for (int i = 0; i < LoveBabyApplication.activityPools.size(); i++) {
            MyUtils.LogTrace("关闭的activity：" + LoveBabyApplication
                    .activityPools.get(i).getLocalClassName());
            if (LoveBabyApplication.activityPools.get(i) != null) {
                LoveBabyApplication.activityPools.get(i).finish();
            }
        }
    }
}
