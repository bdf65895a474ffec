/*
 * Reply for a class log's counts: a text code, a message and a ClassDailyDetail_SC_2 body holding
 * the counts, each with getter and setter; compare the code with equals, not ==.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 班级日志的点赞、评论、收藏数
 */
public class ClassDailyDetail_SC {

    private String code;
    private String message;
    private ClassDailyDetail_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ClassDailyDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(ClassDailyDetail_SC_2 object) {
        this.object = object;
    }

}
