/*
 * One category, held as an id and name pair.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 育儿知识的一个分类
 */
public class KnowledgeType_SC_2 {

    private String id;
    private String name;

    /**
     * The empty constructor leaves both fields null. The two-argument one builds a category in
     * code, so new KnowledgeType_SC_2("1", "All") gives id "1" and name "All".
     */
    public KnowledgeType_SC_2() {
    }

    public KnowledgeType_SC_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
