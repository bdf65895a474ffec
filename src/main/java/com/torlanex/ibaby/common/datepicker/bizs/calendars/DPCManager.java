/*
 * Holds, in one lazily created instance, the date strings that MonthView checks to draw a
 * top-right decoration and, when absence clicks are off, to allow a pick. Matching is exact, so a
 * zero-padded string would not match.
 */
package com.torlanex.ibaby.common.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日历数据管理：记录需要在右上角装饰的日期（格式 yyyy-M-d，不补零）。
 */
public class DPCManager {

    private static DPCManager sManager;

    private final Set<String> decorTR = new HashSet<String>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * 设置右上角装饰的日期，替换之前的日期
     */
    public void setDecorTR(List<String> days) {
        // Replaces rather than merges; null leaves no decorated dates.
        decorTR.clear();
        if (days != null) {
            decorTR.addAll(days);
        }
    }

    /**
     * 该日期是否有右上角装饰
     */
    public boolean isDecorTR(String date) {
        return decorTR.contains(date);
    }
}
