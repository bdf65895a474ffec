/*
 * Holds one month cell for the month picker: the label shown, a two-digit id passed back on
 * selection, and a checked flag that drives highlighting. Getters return an empty string instead
 * of null.
 */
package com.torlanex.ibaby.view.morningcheck;

public class CalenderMonth {

    private String month;//月份
    private String monthId;//月份ID
    private boolean check;//是否选中

    public CalenderMonth(String month, String monthId, boolean check) {
        this.month = month;
        this.monthId = monthId;
        this.check = check;
    }

    public String getMonth() {
        return month == null ? "" : month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthId() {
        return monthId == null ? "" : monthId;
    }

    public void setMonthId(String monthId) {
        this.monthId = monthId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
