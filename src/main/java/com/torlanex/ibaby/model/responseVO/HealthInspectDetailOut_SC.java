/*
 * Wraps one health check as a time string and a list of HealthInspectDetail_SC items. The sample
 * in the doc block shows each item with an itemTitle and a list of itemTypes holding resultCode,
 * checkRecord and resultDesc, and some entries also carry a records array. Only a two-argument
 * constructor is declared, so each instance is created with both values, though the setters can
 * replace them later.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

@SuppressWarnings("all")
public class HealthInspectDetailOut_SC {

    /**
     * checkTime : 2018-08-29 15:57
     * inspectList : [{"itemTitle":"体温","itemTypes":[{"resultCode":"0","checkRecord":"36.5","resultDesc":"正常"}]},{"itemTitle":"身高","itemTypes":[{"resultCode":"0","checkRecord":"130.5","resultDesc":"正常"}]},{"itemTitle":"体重","itemTypes":[{"resultCode":"0","checkRecord":"45.5","resultDesc":"正常"}]},{"itemTitle":"头部","itemTypes":[{"records":[],"checkRecord":"头发正常","resultDesc":"","resultCode":"1"},{"records":[],"checkRecord":"头皮无异常","resultDesc":"","resultCode":"1"},{"resultCode":"1","checkRecord":"无肿瘤","resultDesc":""},{"records":[],"checkRecord":"有包块","resultDesc":"反馈分","resultCode":"2"}]},{"itemTitle":"五官","itemTypes":[{"records":[],"checkRecord":"矫正视力","resultDesc":"反馈分","resultCode":"0"},{"resultCode":"1","checkRecord":"无炎症","resultDesc":""},{"records":[],"checkRecord":"耳道分泌物","resultDesc":"反馈分","resultCode":"0"},{"records":[],"checkRecord":"咽部","resultDesc":"","resultCode":"0"},{"resultCode":"0","checkRecord":"右耳异常","resultDesc":"正常"}]}]
     */

    private String checkTime;
    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through getInspectList.
     */
    private List<HealthInspectDetail_SC> inspectList;

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public List<HealthInspectDetail_SC> getInspectList() {
        return inspectList;
    }

    public void setInspectList(List<HealthInspectDetail_SC> inspectList) {
        this.inspectList = inspectList;
    }

    /**
     * No no-argument constructor exists, so new HealthInspectDetailOut_SC() will not compile.
     */
    public HealthInspectDetailOut_SC(String checkTime, List<HealthInspectDetail_SC> inspectList) {
        this.checkTime = checkTime;
        this.inspectList = inspectList;
    }
}
