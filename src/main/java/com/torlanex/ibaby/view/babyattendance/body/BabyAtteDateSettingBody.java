/*
 * Holds a date string with school and session identifiers, fixed at construction since the fields
 * have no setters.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 *  时间绑定实体
 */

public class BabyAtteDateSettingBody {

    private String   dateStr;
    private String   schoolId;
    private String   sessionId;

    public BabyAtteDateSettingBody(String dateStr, String schoolId, String sessionId) {
        this.dateStr = dateStr;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
    }
}
