/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): what the chat manager tells its
 * listeners, with the method names of the SDK version the app was written against.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    /** Chat messages arrived. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command (invisible) messages arrived. */
    void onCmdMessageReceived(List<EMMessage> messages);

    /** Sent messages reached their receivers. */
    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    /** Sent messages were read by their receivers. */
    void onMessageReadAckReceived(List<EMMessage> messages);

    /** A message changed, e.g. its status. */
    void onMessageChanged(EMMessage message, Object change);
}
