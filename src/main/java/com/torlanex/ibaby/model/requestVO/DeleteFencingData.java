/*
 * Names the session and the id of the fence to remove; setters only, with no checks.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 删除一个电子围栏
 */
public class DeleteFencingData {

    private String sessionId;
    private String id;//围栏id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
