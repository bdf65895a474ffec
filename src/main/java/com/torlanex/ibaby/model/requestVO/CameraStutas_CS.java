/*
 * Write-only request with a session id and a boxed machine id.
 */
package com.torlanex.ibaby.model.requestVO;

public class CameraStutas_CS {

    private String sessionId;
    /**
     * Integer rather than int, so it stays null until set.
     */
    private Integer machineId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMachineId(Integer machineId) {
        this.machineId = machineId;
    }
}
