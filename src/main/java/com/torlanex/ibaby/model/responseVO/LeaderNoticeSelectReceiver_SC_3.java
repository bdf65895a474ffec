/*
 * Selectable baby entry used when choosing notice receivers, with name, id and url Strings and
 * four boolean flags for grade, class, per-baby and first-entry state.
 */
package com.torlanex.ibaby.model.responseVO;

@SuppressWarnings("all")
public class LeaderNoticeSelectReceiver_SC_3 {

    private String babyName;
    private String babyId;
    private String babyUrl;
    /**
     * All four flags are primitives, so each is false on a new instance until its setter runs.
     */
    private boolean gradeAllSelect;//年级选中
    private boolean classSelect;//班级选中 sectionlist接口获取
    private boolean ischecked;//宝宝节点
    private boolean isFirst;//是否第一次进入

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getBabyUrl() {
        return babyUrl;
    }

    public void setBabyUrl(String babyUrl) {
        this.babyUrl = babyUrl;
    }

    public boolean isGradeAllSelect() {
        return gradeAllSelect;
    }

    public void setGradeAllSelect(boolean gradeAllSelect) {
        this.gradeAllSelect = gradeAllSelect;
    }

    public boolean isClassSelect() {
        return classSelect;
    }

    public void setClassSelect(boolean classSelect) {
        this.classSelect = classSelect;
    }

    /**
     * The getter is spelled ischecked() and its setter setIschecked, so code that calls by name
     * must use these exact spellings.
     */
    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * setFirst pairs with isFirst() for the field isFirst, so the accessor names drop the is
     * prefix of the field.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
