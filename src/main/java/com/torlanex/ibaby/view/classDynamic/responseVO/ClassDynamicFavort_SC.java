/*
 * One user who liked a post, as a user id and display name; both the detail and the feed item hold
 * lists of these.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;

/**
 * 动态的点赞人
 */
public class ClassDynamicFavort_SC implements Serializable {

    private String userId;
    private String userName;

    public ClassDynamicFavort_SC() {
    }

    /**
     * Fills both fields at once; the no-arg constructor leaves them null until the setters run.
     */
    public ClassDynamicFavort_SC(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
