/*
 * Requests a camera's weekly open hours by numeric id and session, through setters only; machineId
 * is an int, so when unset it reads 0.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取摄像头一周的开放时间
 */
public class PlayTimeList_CS {

    private String sessionId;
    private int machineId;//摄像头id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }
}
