/*
 * Reply for the class star list: int code, message and ClassStarList_SC_2 items, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 班级之星列表
 */
public class ClassStarList_SC {

    private int code;
    private String message;
    private List<ClassStarList_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassStarList_SC_2> getObject() {
        return object;
    }
}
