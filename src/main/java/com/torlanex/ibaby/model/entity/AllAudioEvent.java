/*
 * Carries a play list, an article type, a summary and a title, all set once in the constructor and
 * read through getters; there are no setters.
 */
package com.torlanex.ibaby.model.entity;

import com.torlanex.ibaby.model.AudioInfo;

import java.util.List;

/**
 * 文章详情加载完成后发给"全部音频/视频"和"简介"两页: 播放列表, 文章类型, 简介, 标题
 */
public class AllAudioEvent {
    private List<AudioInfo> audioInfos;
    private String type;// 1 音频  2视频
    private String summary;
    private String title;

    /**
     * No argument is checked, so any may be null, and the list is kept as passed, so later changes
     * by the sender are seen by receivers.
     */
    public AllAudioEvent(List<AudioInfo> audioInfos, String type, String summary, String title) {
        this.audioInfos = audioInfos;
        this.type = type;
        this.summary = summary;
        this.title = title;
    }

    public List<AudioInfo> getAudioInfos() {
        return audioInfos;
    }

    public String getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
}
