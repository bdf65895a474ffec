/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): one user's chat with one other user,
 * its messages in arrival order; a message counts as unread for its receiver until the receiver
 * marks the conversation read.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String owner;
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String owner, String conversationId) {
        this.owner = owner;
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (owner.equals(message.getTo()) && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            if (owner.equals(message.getTo())) {
                message.setUnread(false);
            }
        }
    }
}
