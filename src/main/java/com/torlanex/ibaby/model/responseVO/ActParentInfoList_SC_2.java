/*
 * Middle level of the activity parent list: one child's name and avatar with the
 * ActParentInfoList_SC_3 parents who come along, all read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 报名的一个宝宝和陪同的家长
 */
public class ActParentInfoList_SC_2 {

    private String studentUrl;//宝宝头像
    private String studentName;
    private List<ActParentInfoList_SC_3> parentList;

    public String getStudentUrl() {
        return studentUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public List<ActParentInfoList_SC_3> getParentList() {
        return parentList;
    }
}
