/*
 * Result of marking a letter read; it carries only a text status code.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 信件标为已读的结果
 */
public class MailboxIsRead_SC {

    private String code;

    public String getCode() {
        return code;
    }

}
