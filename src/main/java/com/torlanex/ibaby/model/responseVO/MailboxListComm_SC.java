/*
 * Reply list for one mailbox letter: a text status code and MailboxListComm_SC_2 entries, with no
 * message field.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 园长信箱回复列表
 */
public class MailboxListComm_SC {

    private String code;
    private List<MailboxListComm_SC_2> object;

    public String getCode() {
        return code;
    }

    public List<MailboxListComm_SC_2> getObject() {
        return object;
    }

}
