/*
 * Result of posting a reply in the mailbox; it carries only a text status code.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 园长信箱回复结果
 */
public class MailboxInsertComm_SC {

    private String code;

    public String getCode() {
        return code;
    }

}
