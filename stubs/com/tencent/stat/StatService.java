/*
 * Stand-in for Tencent MTA analytics StatService (not served): nothing is sent anywhere. Page
 * visits and custom events are only recorded in memory (newest last, capped).
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {

    /** How many records are kept; older ones are dropped first. */
    private static final int MAX_RECORDS = 500;

    private static final List<String> records = new ArrayList<>();

    private StatService() {
    }

    /** A page became visible. */
    public static void trackBeginPage(Context context, String pageName) {
        record("begin:" + pageName);
    }

    /** A page was left. */
    public static void trackEndPage(Context context, String pageName) {
        record("end:" + pageName);
    }

    /**
     * A custom event with key-value pairs. The app may pass a null event id (a screen with no
     * matching id); like an unknown id, it is recorded as it comes.
     */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record("event:" + eventId + (properties == null || properties.isEmpty() ? "" : " " + properties));
    }

    private static synchronized void record(String line) {
        records.add(line);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }
}
