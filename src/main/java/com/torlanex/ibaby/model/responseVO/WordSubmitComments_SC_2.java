package com.torlanex.ibaby.model.responseVO;

public class WordSubmitComments_SC_2 {

    private String id;
    private String authorId;
    private String userType;
    private String author;
    private String authorUrl;
    private String date;
    private String content;
    private ReplyObjectBean replyObject;

    public String getId() {
        return id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getUserType() {
        return userType;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public ReplyObjectBean getReplyObject() {
        return replyObject;
    }

    public static class ReplyObjectBean {
        private String author;
        private String content;

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }
    }
}
