/*
 * Envelope for the principal's mailbox letter list: an int status code, a message and
 * MailboxList_SC_2 letters, with getters only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 园长信箱列表
 */
public class MailboxList_SC {

    private int code;
    private String message;
    private List<MailboxList_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MailboxList_SC_2> getObject() {
        return object;
    }

}
