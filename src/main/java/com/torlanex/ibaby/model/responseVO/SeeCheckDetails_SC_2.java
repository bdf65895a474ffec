/*
 * One check result, forming the middle of a three-level tree: this entry holds a list of
 * SeeCheckDetails_SC_3 groups, and each group holds a list of SeeCheckDetails_SC_4 items. All
 * fields are getter-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一次检查的结果
 */
public class SeeCheckDetails_SC_2 {

    private String checkType;//检查类型
    private String checkResult;//检查结果
    private String comment;//备注
    /**
     * A primitive long, so it reads 0 when absent; this class does not fix its unit.
     */
    private long checkTime;//检查时间
    /**
     * Text, so parse it before comparing it with any threshold.
     */
    private String temperature;//体温
    private List<SeeCheckDetails_SC_3> illnessTypeList;//症状类型
    private List<String> photoUrlList;//图片

    public String getCheckType() {
        return checkType;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getComment() {
        return comment;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public List<SeeCheckDetails_SC_3> getIllnessTypeList() {
        return illnessTypeList;
    }

    public List<String> getPhotoUrlList() {
        return photoUrlList;
    }
}
