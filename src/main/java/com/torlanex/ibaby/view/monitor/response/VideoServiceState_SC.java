/*
 * Response bean with two string fields, actionDirector and numberOfDays, whose getters replace
 * null with an empty string.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 返回服务的时间,即服务是否到有效期
 */

public class VideoServiceState_SC {

    private String actionDirector;
    private String numberOfDays;

    public String getActionDirector() {
        return actionDirector == null ? "" : actionDirector;
    }

    public void setActionDirector(String actionDirector) {
        this.actionDirector = actionDirector;
    }

    /**
     * numberOfDays is a String, so callers must parse it to get a number. A missing value arrives
     * as "", which Integer.parseInt rejects with NumberFormatException.
     */
    public String getNumberOfDays() {
        return numberOfDays == null ? "" : numberOfDays;
    }

    public void setNumberOfDays(String numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    @Override
    public String toString() {
        return "VideoServiceState_SC{" +
                "actionDirector='" + actionDirector + '\'' +
                ", numberOfDays='" + numberOfDays + '\'' +
                '}';
    }
}
