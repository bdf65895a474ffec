/*
 * Base for pager fragments that load their data lazily. Each change in user visibility sets
 * isVisible and calls onVisible or onInvisible, and becoming visible calls the subclass's
 * lazyLoad. onActivityCreated fills the shared fields a subclass reads: the keyboard manager, a
 * Gson instance, the session id, the selected baby's school, class and student ids, and a progress
 * dialog. hideSoftKeyboard needs inputMethodManager, so it only works after onActivityCreated.
 */
package com.torlanex.ibaby.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;

public abstract class BaseFragment1 extends Fragment {
    protected boolean isVisible;
    protected Gson mGson;
    protected String sessionId;
    protected String schoolId;
    protected String classId;
    protected String studentId;
    //输入框管理器
    protected InputMethodManager inputMethodManager;
    protected Context mContext = null;
    protected Handler mHandler;
    protected ProgressDialog pd = null;
    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it. Nothing here orders this call after
        // onActivityCreated, so lazyLoad may run while the fields set there are still null, and it
        // runs again each time the fragment becomes visible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    /**
     * 显示的时候加载数据
     */
    protected void onVisible() {
        lazyLoad();
    }
    /**
     * 不可见的时候
     */
    protected void onInvisible() {

    }
    /**
     * 延迟加载
     * 子类必须重写此方法
     */
    protected abstract void lazyLoad();

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mGson=new Gson();
        sessionId= UserInfoHelper.getInstance().getSessionId();
        // With a null or empty list the three ids stay null; otherwise LoveBabyConfig.Baby_ID must
        // be a valid index into the list.
        if(UserInfoHelper.getInstance().getBabyInfoList()!=null&&UserInfoHelper.getInstance().getBabyInfoList().size()!=0){
            schoolId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
            classId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
            studentId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        }

        //初始化加载框
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.loading));
        // The check runs once, ten seconds after onActivityCreated rather than after pd is shown;
        // a dialog still showing then is dismissed and the timeout is logged.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (pd.isShowing()){
                    pd.dismiss();
                    MyUtils.LogTrace("加载超时，时长10秒");
                }
            }
        }, 10000);
    }

    /**
     * 隐藏软键盘。
     */
    protected void hideSoftKeyboard() {
        // The whole softInputMode value is compared with the hidden state, and hiding also needs a
        // focused view to supply the window token.
        if (this
                .getActivity()
                .getWindow()
                .getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(this.getActivity()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
