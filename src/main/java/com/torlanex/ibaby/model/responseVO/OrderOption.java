package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 事务选项：id 与名称。Passed between screens as a Serializable list extra.
 */
public class OrderOption implements Serializable {

    private String id;
    private String name;

    public OrderOption(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
