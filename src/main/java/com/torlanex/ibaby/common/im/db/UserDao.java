package com.torlanex.ibaby.common.im.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * 联系人表操作
 */
public class UserDao {

    public UserDao(Context context) {
        DemoDBManager.getInstance().open(context);
    }

    /**
     * 保存联系人（已有的更新）
     */
    public void saveContactList(List<EaseUser> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    /**
     * 删除联系人
     */
    public void deleteContact(String username) {
        DemoDBManager.getInstance().deleteContact(username);
    }
}
