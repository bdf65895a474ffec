/*
 * Stand-in for EaseUI (the Easemob UI module, not served): a chat user with the app's user id,
 * nick name and avatar address.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String userID;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
