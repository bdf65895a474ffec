/*
 * Pairs a session id with a list of single-id wrappers; both fields are set only by the
 * constructor.
 */
package com.torlanex.ibaby.view.mail;

import java.util.List;

public class MailPresidentDeleteBody {
    private String sessionId;
    private List<MailPresidentDeleteInBody> ids;

    public MailPresidentDeleteBody(String sessionId, List<MailPresidentDeleteInBody> ids) {
        this.sessionId = sessionId;
        this.ids = ids;
    }
}
