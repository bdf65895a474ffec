/*
 * A helper, not a view: refresh decides from a result code and a row count whether the page should
 * fill in its data or show a placeholder. It keeps at most one placeholder at a time and removes
 * it at the start of each refresh. The placeholder is inflated into the given container with a tip
 * chosen by the code. The string overload parses the code and then uses the int version.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibaby.R;

/**
 * 功能描述： 缺省页（暂无数据 / 网络错误） <br>
 * 列表请求返回后调用 refresh：有数据时返回 true，由页面自己填数据；
 * 没有数据或出错时在给定的容器里显示缺省页并返回 false。
 * 返回码：1 成功，11000 网络错误，11001 暂无数据，其它按加载失败处理。
 */
public class MyDefaultView {

    /** 成功 */
    private static final int CODE_SUCCESS = 1;
    /** 网络错误 */
    public static final int CODE_NET_ERROR = 11000;
    /** 暂无数据 */
    private static final int CODE_NO_DATA = 11001;

    private Context mContext;
    /** 上一次加进容器的缺省页，再次刷新时先移除 */
    private View mDefaultView;

    public MyDefaultView(Context context) {
        this.mContext = context;
    }

    /**
     * @param container 放缺省页的容器
     * @param code      接口返回码
     * @param count     返回的数据条数
     * @return true：有数据，页面继续填充；false：已显示缺省页
     */
    public boolean refresh(ViewGroup container, int code, int count) {
        // Always removes the last placeholder first, so a later successful load clears it.
        removeDefaultView();
        // Success needs both code 1 and count > 0; code 1 with count 0 falls through to the "no
        // data" tip.
        if (code == CODE_SUCCESS && count > 0) {
            return true;
        }
        // Without a container the method still returns false, but nothing is shown.
        if (container == null) {
            return false;
        }
        String tip;
        if (code == CODE_SUCCESS || code == CODE_NO_DATA) {
            tip = "暂无数据";
        } else if (code == CODE_NET_ERROR) {
            tip = "网络错误，请检查网络";
        } else {
            tip = "加载失败，请稍后重试";
        }
        // Inflating with the container but attachToRoot false gives the right layout params
        // without attaching; the view is added explicitly below.
        mDefaultView = LayoutInflater.from(mContext).inflate(R.layout.view_my_default, container, false);
        ((TextView) mDefaultView.findViewById(R.id.my_default_tv)).setText(tip);
        container.addView(mDefaultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Makes the container visible in case the page had hidden it.
        container.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * 返回码是字符串的接口（如 "1"）。
     */
    public boolean refresh(ViewGroup container, String code, int count) {
        int intCode;
        try {
            // Example: "1" becomes 1, while "abc" or null throws and becomes -1, which gets the
            // "load failed" tip.
            intCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            intCode = -1;
        }
        return refresh(container, intCode, count);
    }

    private void removeDefaultView() {
        // Detaches only if the placeholder is still in a ViewGroup; the field is reset to null
        // either way.
        if (mDefaultView != null && mDefaultView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mDefaultView.getParent()).removeView(mDefaultView);
        }
        mDefaultView = null;
    }
}
