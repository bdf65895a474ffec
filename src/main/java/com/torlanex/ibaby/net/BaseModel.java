/*
 * Generic response envelope whose object type is chosen by the caller. success() compares the
 * parsed code with SUCCESS_CODE, so a reply with no code, which leaves it at 0, counts as failure.
 */
package com.torlanex.ibaby.net;

/**
 * 描述：接口返回的统一格式 {"code":1,"message":"...","object":{...}}
 */
public class BaseModel<T> {

    /** 成功的返回码 */
    public static final int SUCCESS_CODE = 1;

    private int code;
    private String message;
    private T object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    /**
     * 请求是否成功（code 为 1）
     */
    public boolean success() {
        return code == SUCCESS_CODE;
    }
}
