/*
 * Holds a system message detail response: a status code, a message, and an object with the title,
 * content and send time. The fields have getters but no setters, so they can only be filled
 * reflectively, for example by a JSON parser.
 */
package com.torlanex.ibaby.view.message;

/**
 * 系统消息详情返回实体（api/message/detail.json）
 */
public class SystemMessageDetail_SC {

    private int code;
    private String message;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Nothing here guards against an absent object, so a null is handed to the caller unchanged.
     */
    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String messageTitle;//消息标题
        private String messageContent;//消息内容
        /**
         * Stays the server's raw string; no date parsing happens here.
         */
        private String msgBusiTime;//发送时间

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getMsgBusiTime() {
            return msgBusiTime;
        }
    }
}
