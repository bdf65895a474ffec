/*
 * Holds one event-name constant whose value is the Chinese title for arrival and departure
 * details.
 */
package com.torlanex.ibaby.common.utils;

public class AnyEventConstant {
    /**
     * 到园离园详情
     */
    public static final String TO_OR_LEAVE_PARK_DETAIL = "到园离园详情";
}
