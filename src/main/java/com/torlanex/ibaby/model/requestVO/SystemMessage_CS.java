/*
 * Five string request fields, each set once in the constructor and exposed by no getter or setter.
 */
package com.torlanex.ibaby.model.requestVO;

@SuppressWarnings("all")
public class SystemMessage_CS {

    private String babyId;
    private String clientType;
    private String msgId;
    private String sessionId;
    private String systemType;

    /**
     * All five parameters are Strings, so argument order is not checked by the compiler.
     */
    public SystemMessage_CS(String babyId, String clientType, String msgId, String sessionId, String systemType) {
        this.babyId = babyId;
        this.clientType = clientType;
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.systemType = systemType;
    }
}
