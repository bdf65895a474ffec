/*
 * Groups one second-level category, given by id and name, with the articles under it, using
 * FindBottom_SC.ObjectBean as the article type. Every field has a setter, so a grouping can be
 * built in code as well as parsed.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 二级分类及其下的文章
 */
public class KnowledgeListThree_SC {

    private String id;
    private String name;
    private List<FindBottom_SC.ObjectBean> dataObject;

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

    public List<FindBottom_SC.ObjectBean> getDataObject() {
        return dataObject;
    }

    public void setDataObject(List<FindBottom_SC.ObjectBean> dataObject) {
        this.dataObject = dataObject;
    }

}
