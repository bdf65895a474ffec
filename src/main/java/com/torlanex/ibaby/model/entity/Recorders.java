/*
 * Pair of a recording length in seconds and a file path, set in the constructor and changeable
 * through setters.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 一段录音: 时长(秒) 和 录音文件路径
 */
public class Recorders {

    /**
     * A float, so a length can keep fractions of a second, such as 2.5.
     */
    private float time;
    private String filePath;

    public Recorders(float time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
