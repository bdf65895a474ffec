/*
 * Holds a session id, a student id and a year-month string for a request, fixed at construction;
 * unlike the other bodies here it carries no school id.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 *  月统计实体
 */

public class BabyAtteMonthBody {

    private String  sessionId;
    private String  studentId;
    private String  yearMonth;

    public BabyAtteMonthBody(String sessionId, String studentId, String yearMonth) {
        this.sessionId = sessionId;
        this.studentId = studentId;
        this.yearMonth = yearMonth;
    }
}
