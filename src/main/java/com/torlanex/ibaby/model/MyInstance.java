/*
 * Process-wide singleton for callbacks. setCallBacker stores the latest callback in a field and,
 * for each tag, the first callback registered under it in a map, which CallBacker(tag) returns.
 */
package com.torlanex.ibaby.model;

import java.util.HashMap;
import java.util.Map;

public class MyInstance {

    public Map<String, CallBacker> map = new HashMap<>();

    /**
     * volatile lets the double-checked lock in getInstance give other threads a fully built
     * instance.
     */
    public static volatile MyInstance instance = null;
    public CallBacker callBacker;

    public static MyInstance getInstance(){
        if (instance == null) {
            synchronized (MyInstance.class) {
                if (instance == null) {
                    instance = new MyInstance();
                }
            }
        }
        return instance;
    }

    public interface CallBacker<T> {
        void onCallBack(T data);
    }

    public <T> void setCallBacker(CallBacker<T> callBacker, String tag) {
        this.callBacker = callBacker;
        // A tag that is already mapped keeps its first callback; a later callback only replaces
        // the field.
        if (map.get(tag) == null) {
            map.put(tag, callBacker);
        }
    }

    public CallBacker CallBacker(String tag) {
        return map.get(tag);
    }

    public <T> void setCallBacker(CallBacker<T> callBacker) {
        this.callBacker = callBacker;
    }
}
