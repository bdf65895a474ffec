/*
 * Reply to uploading a work, carrying only a text status code.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 上传作品返回
 */
public class AwardsAdd_SC {

    private String code;

    public String getCode() {
        return code;
    }
}
