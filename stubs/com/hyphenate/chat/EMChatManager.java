/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): a small working message store in
 * memory. Conversations are keyed by the other user. sendMessage stores the message and reports it
 * delivered to the listeners; receiveMessages is where incoming messages enter (nothing arrives by
 * itself here): chat messages are stored unread and reported with onMessageReceived, command
 * messages are only reported with onCmdMessageReceived.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** The store is in memory, so every conversation is already loaded. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message from the signed-in user. It fails (status FAIL, nothing stored) when nobody is
     * signed in or it has no receiver.
     */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(message.getTo()).appendMessage(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        List<EMMessage> sent = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDeliveryAckReceived(sent);
        }
    }

    /** Messages arriving from other users. */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> chats = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                conversationFor(message.getFrom()).appendMessage(message);
                chats.add(message);
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!chats.isEmpty()) {
                listener.onMessageReceived(chats);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }

    /** The conversation with this user, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized void deleteConversation(String username) {
        conversations.remove(username);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private synchronized EMConversation conversationFor(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
