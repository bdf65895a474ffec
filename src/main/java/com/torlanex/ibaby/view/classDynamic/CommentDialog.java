package com.torlanex.ibaby.view.classDynamic;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 评论输入框 (底部弹出). 输入、字数统计和发送都由公共的
 * {@link com.common.view.dialog.common.CommentDialog} 完成, 这里只加上
 * "回复某人" 的提示和评论页面实现的监听接口.
 */
public class CommentDialog extends com.common.view.dialog.common.CommentDialog {

    public CommentDialog(Activity activity) {
        super(activity);
    }

    /**
     * 打开输入框
     *
     * @param name 被回复人的名字, 为空时是直接评论
     */
    public void show(String name) {
        show("", TextUtils.isEmpty(name) ? null : "回复" + name);
    }

    /**
     * 发送时把输入的内容交给页面
     */
    public interface DialogListener extends OnBackTextListener {
    }
}
