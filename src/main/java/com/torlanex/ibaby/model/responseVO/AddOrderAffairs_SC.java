/*
 * Reply to adding an affairs order, carrying nothing but a text status code.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 添加交待事宜的结果，code "1" 为成功
 */
public class AddOrderAffairs_SC {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
