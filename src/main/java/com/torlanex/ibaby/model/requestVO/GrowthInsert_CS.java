/*
 * Mutable pair of a session id and a nested GrowthInsert_CS_2_Growth. toString prints the nested
 * object through its own toString, or prints null when it is unset.
 */
package com.torlanex.ibaby.model.requestVO;

public class GrowthInsert_CS {
    private String sessionId;
    private GrowthInsert_CS_2_Growth growth;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GrowthInsert_CS_2_Growth getGrowth() {
        return growth;
    }

    public void setGrowth(GrowthInsert_CS_2_Growth growth) {
        this.growth = growth;
    }

    @Override
    public String toString() {
        return "GrowthInsert_CS{" +
                "sessionId='" + sessionId + '\'' +
                ", growth=" + growth +
                '}';
    }
}
