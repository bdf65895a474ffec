/*
 * Holds one schedule entry: a day of week, an open-sign flag, a machine id and a list of
 * LssTimesBean time entries, with plain accessors and no checks.
 */
package com.torlanex.ibaby.model.responseVO;

import com.torlanex.ibaby.model.entity.LssTimesBean;

import java.util.List;

public class PlayTimeList_SC_2 {

    /**
     * These primitive ints default to 0 when never set, so a missing value and a real 0 look the
     * same to callers.
     */
    private int dayOfWeek;
    private int isOpenSign;
    private int machineId;
    private List<LssTimesBean> lssTimes;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getIsOpenSign() {
        return isOpenSign;
    }

    public void setIsOpenSign(int isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public List<LssTimesBean> getLssTimes() {
        return lssTimes;
    }

    public void setLssTimes(List<LssTimesBean> lssTimes) {
        this.lssTimes = lssTimes;
    }

}
