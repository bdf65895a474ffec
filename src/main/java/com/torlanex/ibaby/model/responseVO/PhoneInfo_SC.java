/*
 * Getter-only code and message around a nested ObjectBean that holds one phone string.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 账号手机号
 */
public class PhoneInfo_SC {

    private String code;
    private String message;
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Static nested class, so it needs no PhoneInfo_SC instance; its phone stays null if never
     * assigned.
     */
    public static class ObjectBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
