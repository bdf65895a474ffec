/*
 * Selection mode read by MonthView: SINGLE replaces the pick, MULTIPLE toggles each date.
 */
package com.torlanex.ibaby.common.datepicker.cons;

/**
 * 日期选择模式：单选 / 多选
 */
public enum DPMode {
    SINGLE, MULTIPLE
}
