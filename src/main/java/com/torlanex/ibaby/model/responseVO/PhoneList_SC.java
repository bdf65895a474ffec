/*
 * Getter-only int code, message and one PhoneList_SC_2 object; the code reads 0 and the others
 * null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 定位卡的亲情号码（电话本）
 */
public class PhoneList_SC {

    private int code;
    private String message;
    private PhoneList_SC_2 object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PhoneList_SC_2 getObject() {
        return object;
    }
}
