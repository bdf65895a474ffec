/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): a small working message store in
 * memory on this machine, kept for every user (signing out or in as another user keeps it).
 * Conversations are keyed by their owner and the other user. sendMessage stores the message in
 * both sides' conversations, unread for the receiver until the receiver opens the conversation,
 * and reports it delivered to the listeners; receiveMessages is where messages from elsewhere
 * enter (nothing arrives by itself here): chat messages are stored unread and reported with
 * onMessageReceived, command messages are only reported with onCmdMessageReceived.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** owner -> (other user -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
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
            message.setUnread(true);
            store(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        List<EMMessage> sent = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDeliveryAckReceived(sent);
        }
    }

    /** Messages arriving from other users to the signed-in user. */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> chats = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                store(message);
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

    /** The signed-in user's conversation with this user, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return mine().get(username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(mine());
    }

    public synchronized void deleteConversation(String username) {
        mine().remove(username);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : mine().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Puts a chat message in the sender's and the receiver's conversation. */
    private synchronized void store(EMMessage message) {
        conversationFor(message.getFrom(), message.getTo()).appendMessage(message);
        if (!message.getFrom().equals(message.getTo())) {
            conversationFor(message.getTo(), message.getFrom()).appendMessage(message);
        }
    }

    private Map<String, EMConversation> mine() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = me == null ? null : conversations.get(me);
        return map != null ? map : new LinkedHashMap<String, EMConversation>();
    }

    private EMConversation conversationFor(String owner, String username) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        EMConversation conversation = map.get(username);
        if (conversation == null) {
            conversation = new EMConversation(owner, username);
            map.put(username, conversation);
        }
        return conversation;
    }
}
