/*
 * Holds the details of one stored document record: ids, file name, host, url key and type, token,
 * status, page count, a delete flag and a creation time. Every field has a plain setter and getter
 * with no checks or conversion. The setters are declared before the getters, but the order of
 * calls does not matter.
 */
package com.torlanex.ibaby.model.responseVO;

public class WordDetail_SC {

    /**
     * Held as a long; this class neither converts nor formats it, so its unit is whatever the
     * setter was given.
     */
    private long createTime;
    /**
     * delFlag and pageCount are primitive ints, so they read 0 until set, and a missing value
     * looks the same as a real 0.
     */
    private int delFlag;
    private String docId;
    private String fieldType;
    private String fileName;
    private String host;
    private String id;
    private String knowledgeId;
    private int pageCount;
    private String status;
    private String token;
    /**
     * urlKey, urlType and host are kept as separate fields; this class never joins them, so any
     * caller that needs a combined location must build it itself.
     */
    private String urlKey;
    private String urlType;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDocId() {
        return docId;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public String getUrlType() {
        return urlType;
    }
}
