/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): the connection to the IM service came
 * up or was cut (with an EMError code).
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
