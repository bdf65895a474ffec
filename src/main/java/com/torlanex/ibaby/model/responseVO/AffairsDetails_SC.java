/*
 * Detail reply for an affairs order: an int status code and an OrderObjectBean body, with no
 * message field.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 交待事宜详情，code 1 为成功
 */
public class AffairsDetails_SC {

    private int code;
    private OrderObjectBean object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderObjectBean getObject() {
        return object;
    }

    public void setObject(OrderObjectBean object) {
        this.object = object;
    }
}
