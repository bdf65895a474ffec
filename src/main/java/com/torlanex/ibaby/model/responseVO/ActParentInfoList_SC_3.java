/*
 * Innermost level of the activity parent list, holding only one parent's name.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 陪同的一位家长
 */
public class ActParentInfoList_SC_3 {

    private String parentName;

    public String getParentName() {
        return parentName;
    }
}
