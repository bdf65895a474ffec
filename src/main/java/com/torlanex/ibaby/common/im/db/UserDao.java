package com.torlanex.ibaby.common.im.db;

import android.content.Context;

/**
 * 联系人表操作
 */
public class UserDao {

    public UserDao(Context context) {
        DemoDBManager.getInstance().open(context);
    }

    /**
     * 删除联系人
     */
    public void deleteContact(String username) {
        DemoDBManager.getInstance().deleteContact(username);
    }
}
