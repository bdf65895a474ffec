/*
 * Lists a student name, babyUrl and signId for one entry; with getters only and no setters, the
 * fields can receive values only reflectively.
 */
package com.torlanex.ibaby.model.responseVO;

public class ActJoinInfo_T_SC_4 {

    private String studentName;
    private String babyUrl;
    private String signId;

    public String getStudentName() {
        return studentName;
    }

    public String getBabyUrl() {
        return babyUrl;
    }

    public String getSignId() {
        return signId;
    }
}
