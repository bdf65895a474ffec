/*
 * Reply listing the replies under a child comment: a text status code, a message and
 * BabyListCommentDetails_SC_2 items, which take every field from WorkComments_SC_2 by subclassing
 * it.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 宝贝评语的回复列表，code "1" 为成功
 */
public class BabyListCommentDetails_SC {

    /**
     * Text, unlike BabyComment_SC's int code, so compare with "1".equals(code).
     */
    private String code;
    private String message;
    private List<BabyListCommentDetails_SC_2> object;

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

    public List<BabyListCommentDetails_SC_2> getObject() {
        return object;
    }

    public void setObject(List<BabyListCommentDetails_SC_2> object) {
        this.object = object;
    }
}
