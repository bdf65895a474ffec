/*
 * Request body for revoking a leave, holding only the session id and the leave id.
 */
package com.torlanex.ibaby.view.message;

/**
 * 取消（撤销）学生请假的请求实体
 */
public class BabyLeaveCancelBody {

    private String sessionId;
    private String stuleaveId;//请假Id

    public BabyLeaveCancelBody(String sessionId, String stuleaveId) {
        this.sessionId = sessionId;
        this.stuleaveId = stuleaveId;
    }
}
