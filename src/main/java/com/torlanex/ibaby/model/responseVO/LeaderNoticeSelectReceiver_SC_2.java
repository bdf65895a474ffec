/*
 * Holds one class with its children, plus two flags for selection state: whether the whole class
 * is ticked and whether this entry is first. Only the flags have setters, so the name and babyList
 * come from parsing, while the flags are the only parts that can be changed in code afterwards.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 班级及其宝贝
 */
public class LeaderNoticeSelectReceiver_SC_2 {

    private String name;//班级名称
    private List<LeaderNoticeSelectReceiver_SC_3> babyList;
    private boolean ischecked;//班级全选
    private boolean isFirst;

    public String getName() {
        return name;
    }

    public List<LeaderNoticeSelectReceiver_SC_3> getBabyList() {
        return babyList;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
