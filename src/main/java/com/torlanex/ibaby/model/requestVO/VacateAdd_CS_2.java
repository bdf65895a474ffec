/*
 * Holds a leave date and a leave time type as Strings, with getters and setters and no validation.
 * The rule that leaveDate is needed when leaveTimeType is 1 is left to callers.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * @param leaveTimeType //请假时间类型(1-一天内，N天,当leaveSubType为1时， 必填)
 * @param leaveDate //日期(当leaveTimeType=1时，必填)
 */
@SuppressWarnings("All")
public class VacateAdd_CS_2 {

    private String leaveDate;
    private String leaveTimeType;

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getLeaveTimeType() {
        return leaveTimeType;
    }

    public void setLeaveTimeType(String leaveTimeType) {
        this.leaveTimeType = leaveTimeType;
    }
}
