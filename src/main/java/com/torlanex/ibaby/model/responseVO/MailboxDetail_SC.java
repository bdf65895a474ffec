/*
 * Detail reply for one mailbox letter, using MailboxList_SC_2, the list item type, for the letter.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 园长信箱详情
 */
public class MailboxDetail_SC {

    private String code;
    private MailboxList_SC_2 object;

    public String getCode() {
        return code;
    }

    public MailboxList_SC_2 getObject() {
        return object;
    }

}
