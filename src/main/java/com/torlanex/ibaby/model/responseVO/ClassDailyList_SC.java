/*
 * Reply for the class feed: int code, message and ClassDailyList_SC_2 posts, readable only through
 * getters.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 班级圈列表
 */
public class ClassDailyList_SC {

    private int code;
    private String message;
    private List<ClassDailyList_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassDailyList_SC_2> getObject() {
        return object;
    }
}
