/*
 * Unchecked exception whose message carries the error text shown to the user for a failed server
 * response.
 */
package com.torlanex.ibaby.net;

/**
 * 描述：自定义异常
 */
public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        super(msg);
    }
}
