/*
 * Wraps a user-info reply: an int status code plus an ObjectBean with the user's id, display name
 * and avatar address.
 */
package com.torlanex.ibaby.model.responseVO;

public class IM_UserInfo_SC {

    private int code;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Nested payload. The outer object field has no default, so it stays null unless the reply
     * supplies it.
     */
    public static class ObjectBean {
        private String userId;
        private String userName;
        private String photoUrl;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
