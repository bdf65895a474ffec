/*
 * Reply for the comment list: an int status code and BabyComment_SC_2 rows, with no message field,
 * unlike the detail reply.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 宝贝评语列表，code 1 为成功
 */
public class BabyComment_SC {

    private int code;
    private List<BabyComment_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BabyComment_SC_2> getObject() {
        return object;
    }

    public void setObject(List<BabyComment_SC_2> object) {
        this.object = object;
    }
}
