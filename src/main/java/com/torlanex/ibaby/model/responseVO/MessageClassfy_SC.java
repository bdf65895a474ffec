/*
 * Holds a categorised message list covering leave requests, handover notes and system messages, as
 * a text code plus ObjectBean rows. One row type serves every category, and the kind of message
 * decides which fields matter: the leave times and type go with leave requests, confessUser and
 * confessType with handovers, and articleId and articleType with messageType 2.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 消息分类列表（请假/交待事宜/系统消息）
 */
public class MessageClassfy_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {

        private String msgId;//消息ID
        private String messageType;//消息类型，2：文章
        private String messageTitle;
        private String messageContent;
        /**
         * isRead is the only row field with a setter, so a row's read state can be changed in
         * memory after it has been parsed.
         */
        private String isRead;//0：未读
        private String msgBusiType;//请假类型
        /**
         * The business time is milliseconds held as text, so it must be parsed to a long before
         * any date or time API can use it.
         */
        private String msgBusiTime;//业务时间（毫秒）
        /**
         * Each status is compared as text, for example "2" falls into the confirmed case because
         * it is neither "0" nor "1".
         */
        private String msgBusiStatus;//0：等待确认，1：已撤销，其它：已确认
        private String msgBabyName;
        private String leaveBeginTime;
        private String leaveEndTime;
        private String confessUser;//交待人
        private List<ConfessTypeBean> confessType;//交待事项
        private String articleId;
        private String articleType;//文章类型

        public String getMsgId() {
            return msgId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getMsgBusiType() {
            return msgBusiType;
        }

        public String getMsgBusiTime() {
            return msgBusiTime;
        }

        public String getMsgBusiStatus() {
            return msgBusiStatus;
        }

        public String getMsgBabyName() {
            return msgBabyName;
        }

        public String getLeaveBeginTime() {
            return leaveBeginTime;
        }

        public String getLeaveEndTime() {
            return leaveEndTime;
        }

        public String getConfessUser() {
            return confessUser;
        }

        public List<ConfessTypeBean> getConfessType() {
            return confessType;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getArticleType() {
            return articleType;
        }

        /**
         * A handover can list several matters, and each matter is an object holding only its name.
         */
        public static class ConfessTypeBean {

            private String matterName;//事项名称

            public String getMatterName() {
                return matterName;
            }
        }
    }
}
