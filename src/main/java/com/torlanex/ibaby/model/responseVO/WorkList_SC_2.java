/*
 * One row of the task list: id, title, publish time and finish time, all kept as text with plain
 * accessors.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条亲子任务
 */
public class WorkList_SC_2 {

    private String id;
    private String title;
    /**
     * Both times are strings, so any sorting or comparing by time needs parsing in the caller.
     */
    private String date;//发布时间
    private String finishTime;//完成时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

}
