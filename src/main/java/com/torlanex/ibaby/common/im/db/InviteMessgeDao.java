package com.torlanex.ibaby.common.im.db;

import android.content.Context;

/**
 * 好友邀请消息表操作（打开当前用户的库）
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
        DemoDBManager.getInstance().open(context);
    }
}
