/*
 * Envelope for a parenting-article detail reply: a text status code, a message, and the article as
 * KnowledgeDetail_SC_2.
 */
package com.torlanex.ibaby.model.responseVO;

public class KnowledgeDetail_SC {

    private String code;
    private String message;
    private KnowledgeDetail_SC_2 object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public KnowledgeDetail_SC_2 getObject() {
        return object;
    }
}
