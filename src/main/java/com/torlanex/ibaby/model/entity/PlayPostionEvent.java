/*
 * Event carrying one list position, set in the constructor and changeable through setPos.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 播放列表切换到第 pos 项 (列表与播放页之间同步当前播放位置)
 */
public class PlayPostionEvent {
    /**
     * Not range-checked, so a negative or too-large index passes through unchanged.
     */
    private int pos;

    public PlayPostionEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
