/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): contact changes the contact manager reports.
 */
package com.hyphenate;

public interface EMContactListener {

    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
