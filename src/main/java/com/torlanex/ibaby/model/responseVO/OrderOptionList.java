/*
 * Envelope with a string code, a message and a list of OrderOption id/name pairs; the setters
 * store each value as given.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 可选的交待事项，code "1" 为成功
 */
public class OrderOptionList {

    /**
     * Text code, so compare "1" with equals rather than as a number.
     */
    private String code;
    private String message;
    private List<OrderOption> object;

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

    public List<OrderOption> getObject() {
        return object;
    }

    public void setObject(List<OrderOption> object) {
        this.object = object;
    }
}
