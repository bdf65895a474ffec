/*
 * Holds the parameters of the request for one day's recipe: the date, the school and the session.
 * Each getter turns a null field into an empty string, so callers reading them never get null.
 * toString prints the raw fields, so an unset one shows as null there.
 */
package com.torlanex.ibaby.view.recipe.request;

/**
 * 查询某一天的食谱详情
 */
public class RecipeDetail_CS {

    private String date;        // 日期 yyyy-MM-dd
    private String schoolId;    // 学校ID
    private String sessionId;

    public RecipeDetail_CS(String date, String schoolId, String sessionId) {
        this.date = date;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSchoolId() {
        return schoolId == null ? "" : schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "RecipeDetail_CS{" +
                "date='" + date + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
