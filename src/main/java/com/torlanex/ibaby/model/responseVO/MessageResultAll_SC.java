/*
 * Holds counters sent back after an interaction: a text code, a message and an ObjectBean of like,
 * comment and collect counts, all as text.
 */
package com.torlanex.ibaby.model.responseVO;

public class MessageResultAll_SC {

    private String code;
    private String message;
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /**
         * Both likeCount and likeNum, and both collcetCount and collectNum, exist here. Each
         * getter reads only its own field, so the spelling must match the reply's key exactly,
         * including collcetCount.
         */
        private String likeCount;
        private String commCount;
        private String collcetCount;
        private String likeNum;
        private String collectNum;

        public String getLikeCount() {
            return likeCount;
        }

        public String getCommCount() {
            return commCount;
        }

        public String getCollcetCount() {
            return collcetCount;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getCollectNum() {
            return collectNum;
        }
    }
}
