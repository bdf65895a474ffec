/*
 * Event holding one control code string, fixed at construction.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 通知栏音乐播放控制事件：1 播放/暂停，2 上一首，3 下一首，4 关闭
 */
public class PlayMusicEvent {
    private String type;

    /**
     * The code is kept as given; nothing limits it to the four listed values.
     */
    public PlayMusicEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
