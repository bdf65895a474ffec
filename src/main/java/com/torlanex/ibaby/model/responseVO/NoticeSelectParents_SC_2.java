/*
 * Getter-only pair of a class name and a selection flag that reads false when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 发通知时可选的家长分组（按班级）
 */
public class NoticeSelectParents_SC_2 {

    private String name;//班级名称
    private boolean ischecked;//是否选中

    public String getName() {
        return name;
    }

    public boolean ischecked() {
        return ischecked;
    }

}
