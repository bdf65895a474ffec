/*
 * One leave-period row for a list adapter from the BaseRecyclerViewAdapterHelper library, carrying
 * the same four fields as LeaveListBean in the monthly statistics class.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BabyAttePersonageOtherInBean implements MultiItemEntity {

    private String endDate;
    private String endTimeType;
    private String startDate;
    private String startTimeType;

    /**
     * The end date and time type come before the start ones; all four are Strings, so start-first
     * arguments compile and swap the period.
     */
    public BabyAttePersonageOtherInBean(String endDate, String endTimeType, String startDate, String startTimeType) {
        this.endDate = endDate;
        this.endTimeType = endTimeType;
        this.startDate = startDate;
        this.startTimeType = startTimeType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTimeType() {
        return endTimeType;
    }

    public void setEndTimeType(String endTimeType) {
        this.endTimeType = endTimeType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(String startTimeType) {
        this.startTimeType = startTimeType;
    }

    /**
     * Fixed type 3 lets the adapter tell these rows from BabyAttePersonageAtteInBean rows, which
     * report 1.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
