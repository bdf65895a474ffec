/*
 * Reply listing a class's teachers for the class feed header: int code, message and
 * ClassDailyHeader_SC_2 items.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 班级圈头部(班级老师)
 */
public class ClassDailyHeader_SC {

    private int code;
    private String message;
    private List<ClassDailyHeader_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassDailyHeader_SC_2> getObject() {
        return object;
    }
}
