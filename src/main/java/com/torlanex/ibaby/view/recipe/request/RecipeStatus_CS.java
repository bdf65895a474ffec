/*
 * Holds the parameters of the request that asks which days between a start and an end date have a
 * recipe, for one school and session. The constructor sets all four fields at once, and the
 * setters change them one by one afterwards.
 */
package com.torlanex.ibaby.view.recipe.request;

/**
 * 查询一段日期内（选中日期所在的一周）哪些天有食谱
 */
public class RecipeStatus_CS {

    private String startDate;   // 开始日期 yyyy-MM-dd
    private String endDate;     // 结束日期 yyyy-MM-dd
    private String schoolId;    // 学校ID
    private String sessionId;

    public RecipeStatus_CS(String startDate, String endDate, String schoolId, String sessionId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
    }

    /**
     * Like every getter here, this returns an empty string for an unset field. The dates are
     * passed on as given, with no check that the start comes before the end.
     */
    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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
        return "RecipeStatus_CS{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
