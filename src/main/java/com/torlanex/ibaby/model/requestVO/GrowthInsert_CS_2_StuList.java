/*
 * Wraps a single studentId so that students can be sent as a list of objects.
 */
package com.torlanex.ibaby.model.requestVO;

public class GrowthInsert_CS_2_StuList {

    private String studentId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
