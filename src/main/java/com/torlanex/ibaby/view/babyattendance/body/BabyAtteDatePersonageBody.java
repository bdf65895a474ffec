/*
 * Holds a day string and the school, session and student identifiers for a request; values are set
 * only in the constructor and have no getters or setters.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 * 个人信息接口请求数据实体
 */
public class BabyAtteDatePersonageBody {

    private String dateDay;
    private String schoolId;
    private String sessionId;
    private String studentId;

    public BabyAtteDatePersonageBody(String dateDay, String schoolId, String sessionId, String studentId) {
        this.dateDay = dateDay;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.studentId = studentId;
    }
}
