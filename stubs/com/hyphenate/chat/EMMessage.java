/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): one chat or command message, as kept by
 * the in-memory EMChatManager. Its direction is seen from the signed-in user: sent when it is from
 * that user, received otherwise. "Unread" is the receiver's.
 */
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type { TXT, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, SUCCESS, FAIL }

    private static final AtomicLong nextId = new AtomicLong(1);

    private final Type type;
    private final Direct direct;
    private final String msgId;
    private long msgTime;
    private String from;
    private String to;
    private EMMessageBody body;
    private Status status = Status.CREATE;
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = String.valueOf(nextId.getAndIncrement());
        this.msgTime = System.currentTimeMillis();
    }

    /** A message this user sends; the sender is the signed-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A message that arrives from another user; it starts unread. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || from == null) {
            return direct;
        }
        return me.equals(from) ? Direct.SEND : Direct.RECEIVE;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The other user of the chat this message belongs to. */
    public String conversationId() {
        return direct() == Direct.SEND ? to : from;
    }

    @Override
    public String toString() {
        return "EMMessage{" + msgId + " " + direct + " " + from + "->" + to + " " + body + " " + status + "}";
    }
}
