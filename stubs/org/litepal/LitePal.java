/*
 * Stand-in for LitePal 1.x (org.litepal, not served): holds the application context the
 * DataSupport models use to reach their SQLite database (litepal.db, through Android's own
 * SQLiteDatabase API).
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    /** The database file, in the app's databases folder. */
    public static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    private LitePal() {
    }

    /** Must run (from Application.onCreate) before any model is saved or queried. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (sContext != app && sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = app == null ? context : app;
    }

    /** The open database (opened on first use). */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
