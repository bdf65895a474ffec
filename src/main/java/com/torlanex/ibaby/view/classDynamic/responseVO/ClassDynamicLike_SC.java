/*
 * Result of a like action: the liking user's id and name. It has the same two fields as
 * ClassDynamicFavort_SC but only the default constructor, so it is filled through the setters.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;

/**
 * 点赞结果: 点赞人
 */
public class ClassDynamicLike_SC implements Serializable {

    private String userId;
    private String userName;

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
