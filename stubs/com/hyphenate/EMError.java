/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): the error code the connection listener
 * hears when the account signed in on another device.
 */
package com.hyphenate;

public class EMError {

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    private EMError() {
    }
}
