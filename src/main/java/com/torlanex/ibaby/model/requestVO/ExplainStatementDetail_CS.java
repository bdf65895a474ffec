/*
 * Holds a session id and a confess id, set once, with no accessors to read them.
 */
package com.torlanex.ibaby.model.requestVO;

public class ExplainStatementDetail_CS {
    private String sessionId;
    private String confessId;

    public ExplainStatementDetail_CS(String sessionId, String confessId) {

        this.sessionId = sessionId;
        this.confessId = confessId;
    }
}
