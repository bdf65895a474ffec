/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): each user's contact list kept in memory
 * on this machine. There is no other side to accept a request, so addContact adds the user at
 * once; both changes are reported to the contact listener.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private static final int ERROR_INVALID_USER = 101;
    private static final int ERROR_NOT_LOGGED_IN = 201;

    /** user -> that user's contacts */
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private volatile EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = checkRequest(username);
        if (username.equals(me)) {
            throw new HyphenateException(ERROR_INVALID_USER, "不能添加自己为好友 (cannot add yourself)");
        }
        boolean added;
        synchronized (this) {
            added = contactsOf(me).add(username);
        }
        EMContactListener l = listener;
        if (added && l != null) {
            l.onContactAdded(username);
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = checkRequest(username);
        boolean removed;
        synchronized (this) {
            removed = contactsOf(me).remove(username);
        }
        EMClient.getInstance().chatManager().deleteConversation(username);
        EMContactListener l = listener;
        if (removed && l != null) {
            l.onContactDeleted(username);
        }
    }

    /**
     * The list is read from this process's memory rather than fetched from a server as the SDK
     * does. With no one signed in, the list kept under a null key comes back empty and nothing is
     * thrown.
     */
    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(contactsOf(EMClient.getInstance().getCurrentUser()));
    }

    private Set<String> contactsOf(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            contacts.put(user, set);
        }
        return set;
    }

    private String checkRequest(String username) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(ERROR_NOT_LOGGED_IN, "未登录 (not logged in)");
        }
        if (username == null || username.trim().isEmpty()) {
            throw new HyphenateException(ERROR_INVALID_USER, "用户名无效 (invalid user name)");
        }
        return me;
    }
}
