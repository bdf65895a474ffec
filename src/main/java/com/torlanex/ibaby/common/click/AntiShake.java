package com.torlanex.ibaby.common.click;

import java.util.HashMap;
import java.util.Map;

/**
 * 防抖动：同一个控件在短时间内的重复点击只响应第一次
 */
public class AntiShake {

    /** 两次点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    /** 每个控件 id 上一次响应点击的时间 */
    private static final Map<Integer, Long> lastClickTimes = new HashMap<Integer, Long>();

    /**
     * 是否是快速重复点击（是则不响应）
     *
     * @param id 控件 id（可为 null，表示不区分控件）
     * @return true 为快速重复点击
     */
    public static synchronized boolean quickClick(Integer id) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(id);
        if (last != null && now - last >= 0 && now - last < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }

    /**
     * 是否不是快速重复点击（是则响应）
     *
     * @param id 控件 id
     * @return true 为正常点击
     */
    public static boolean noQuickClick(Integer id) {
        return !quickClick(id);
    }
}
