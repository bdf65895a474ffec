/*
 * Wraps the parenting-article category reply as a list of KnowledgeType_SC_2 entries, with no
 * status code or message.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 育儿知识分类返回
 */
public class KnowledgeType_SC {

    private List<KnowledgeType_SC_2> object;

    public List<KnowledgeType_SC_2> getObject() {
        return object;
    }

    public void setObject(List<KnowledgeType_SC_2> object) {
        this.object = object;
    }
}
