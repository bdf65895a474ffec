package com.torlanex.ibaby.common.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibaby.LoveBabyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信本地数据库：每个环信用户一个库（&lt;用户名&gt;_demo.db），保存联系人。
 * 切换用户前调用 closeDB()，下次使用时按新用户打开。
 */
public class DemoDBManager {

    static final String TABLE_CONTACTS = "uers";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    private static DemoDBManager sInstance;
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        if (sInstance == null) {
            sInstance = new DemoDBManager();
        }
        return sInstance;
    }

    private synchronized SQLiteDatabase db(Context context) {
        if (dbHelper == null) {
            Context ctx = context != null ? context.getApplicationContext() : LoveBabyApplication.appContext;
            dbHelper = new DbOpenHelper(ctx, EMClient.getInstance().getCurrentUser() + "_demo.db");
        }
        return dbHelper.getWritableDatabase();
    }

    /** 打开（或建立）当前用户的库 */
    synchronized void open(Context context) {
        db(context);
    }

    /** 所有联系人，以用户名为键 */
    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<String, EaseUser>();
        Cursor cursor = db(null).rawQuery("select * from " + TABLE_CONTACTS, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                user.setUserID(user.getUsername());
                user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /** 保存联系人，同名的替换 */
    synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db(null);
        for (EaseUser user : contactList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_ID, user.getUsername());
            values.put(COLUMN_NAME_NICK, user.getNick());
            values.put(COLUMN_NAME_AVATAR, user.getAvatar());
            db.replace(TABLE_CONTACTS, null, values);
        }
    }

    /** 删除一个联系人 */
    synchronized void deleteContact(String username) {
        db(null).delete(TABLE_CONTACTS, COLUMN_NAME_ID + " = ?", new String[]{username});
    }

    /** 关闭数据库 */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " ("
                    + COLUMN_NAME_NICK + " TEXT, "
                    + COLUMN_NAME_AVATAR + " TEXT, "
                    + COLUMN_NAME_ID + " TEXT PRIMARY KEY);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
