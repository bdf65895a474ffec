/*
 * Holds seven query values set once by the constructor, with no accessors. pageSize and startIndex
 * are strings here, not numbers.
 */
package com.torlanex.ibaby.model.requestVO;

public class HealthInspctDetail_CS {
    private String dateTime;
    private String pageSize;
    private String sessionId;
    private String startIndex;
    private String studentId;
    private String years;
    private String schoolId;

    /**
     * All seven arguments are Strings, so a swapped pair still compiles; keep this exact order.
     */
    public HealthInspctDetail_CS(String dateTime, String pageSize, String sessionId, String startIndex, String studentId, String years, String schoolId) {

        this.dateTime = dateTime;
        this.pageSize = pageSize;
        this.sessionId = sessionId;
        this.startIndex = startIndex;
        this.studentId = studentId;
        this.years = years;
        this.schoolId = schoolId;
    }
}
