/*
 * Abstract fragment base that runs its setup once the host activity is created. It loads the input
 * method manager, the session id and the current baby's school, class and student ids, and
 * prepares a loading ProgressDialog with a ten-second auto-dismiss. It then calls initView
 * followed by setUpView. Subclasses build their views in those two hooks and can rely on these
 * fields being set before either runs.
 */
package com.torlanex.ibaby.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;

/**
 * 类说明：Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext = null;
    protected InputMethodManager inputMethodManager;

    protected ProgressDialog pd = null;
    protected LinearLayout mNet_error, mNo_data_error;
    protected Handler mHandler;
    protected Gson mGson;
    protected String sessionId;
    protected String schoolId;
    protected String classId;
    protected String studentId;

    /**
     * Runs after the host activity's onCreate, so getActivity() and its window are available here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // As in the activity bases, the ids stay null when the baby list is null or empty, and
        // Baby_ID must be a valid index.
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance()
                .getBabyInfoList().size() != 0) {
            schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getSchoolId();
            classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getClassId();
            studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig
                    .Baby_ID).getStudentId();
        }
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.loading));
        // The timer fires once ten seconds from here and dismisses pd only if it is showing; this
        // Handler is a local variable, so the mHandler field is not set here.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd.isShowing()) {
                    pd.dismiss();
                    MyUtils.LogTrace("加载超时，时长10秒");
                }
            }
        }, 10000);
        // initView runs before setUpView, and both run after the fields above are set.
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();

    protected void hideSoftKeyboard() {
        // Skips when the soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has focus; relies
        // on inputMethodManager having been set in onActivityCreated.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
