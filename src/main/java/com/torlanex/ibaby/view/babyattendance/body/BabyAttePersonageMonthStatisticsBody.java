/*
 * Holds school, session and student identifiers plus a years string for a request; the four values
 * are set only in the constructor and have no accessors.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 *  个人考勤模块 月详情实体
 */

public class BabyAttePersonageMonthStatisticsBody {

    private String schoolId;
    private String  sessionId;
    private String  studentId;
    private String  years;

    public BabyAttePersonageMonthStatisticsBody(String schoolId, String sessionId, String studentId, String years) {
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.studentId = studentId;
        this.years = years;
    }
}
