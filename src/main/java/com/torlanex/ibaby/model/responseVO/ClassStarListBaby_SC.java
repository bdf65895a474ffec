/*
 * Reply listing a class's children: int code, message and ClassStarListBaby_SC_2 items, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 班级宝贝列表
 */
public class ClassStarListBaby_SC {

    private int code;
    private String message;
    private List<ClassStarListBaby_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassStarListBaby_SC_2> getObject() {
        return object;
    }
}
