/*
 * Wraps one id string, set only by the constructor.
 */
package com.torlanex.ibaby.view.mail;

public class MailPresidentDeleteInBody {
    private String id;

    public MailPresidentDeleteInBody(String id) {
        this.id = id;
    }
}
