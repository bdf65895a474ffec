/*
 * Serializable holder for an audio or video file attached to an article. It has plain getters and
 * setters for the id, file name and type, address, key, creation time, duration and playback flag.
 */
package com.torlanex.ibaby.model;

import java.io.Serializable;

/**
 * 文章附带的音频/视频文件
 */
public class AudioInfo implements Serializable {

    /**
     * All fields are mutable and stay null, 0 or false until set. Every field type is
     * serializable, so an instance can be written out whole.
     */
    private String id;
    private String fileName;
    private String fileType;
    private String url;
    private String urlKey;
    private String createTime;
    private long duration;//时长(秒)
    private boolean currClick;//是否为正在播放的一项

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCurrClick() {
        return currClick;
    }

    public void setCurrClick(boolean currClick) {
        this.currClick = currClick;
    }

}
