/*
 * Envelope for a parenting-article list reply: an int status code, a message and a list of
 * KnowledgeList_SC_2 rows. The list has no initial value, so it is null until it is set.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 育儿知识列表返回
 */
public class KnowledgeList_SC {

    private int code;
    private String message;
    private List<KnowledgeList_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<KnowledgeList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<KnowledgeList_SC_2> object) {
        this.object = object;
    }
}
