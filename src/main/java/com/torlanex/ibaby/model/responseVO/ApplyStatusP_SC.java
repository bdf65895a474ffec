/*
 * Reply telling whether the user has signed up: a text status code and an ApplyStatusP_SC_2 body
 * that holds the flag.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 报名状态，code "1" 为成功
 */
public class ApplyStatusP_SC {

    private String code;
    private ApplyStatusP_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ApplyStatusP_SC_2 getObject() {
        return object;
    }

    public void setObject(ApplyStatusP_SC_2 object) {
        this.object = object;
    }
}
