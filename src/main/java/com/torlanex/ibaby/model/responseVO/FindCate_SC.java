/*
 * One knowledge category, held as a plain mutable bean with text fields.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 育儿知识分类; childLevel 为下级分类的层数, 决定分类页的样式
 */
public class FindCate_SC {

    private String id;
    private String name;
    /**
     * Held as text, so a numeric comparison needs Integer.parseInt first, which throws
     * NumberFormatException on an empty or null value.
     */
    private String childLevel;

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

    public String getChildLevel() {
        return childLevel;
    }

    public void setChildLevel(String childLevel) {
        this.childLevel = childLevel;
    }

}
