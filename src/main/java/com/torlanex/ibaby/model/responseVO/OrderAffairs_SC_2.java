/*
 * Mutable record of one day's entry: an id, an execution date and a status, all strings with plain
 * getters and setters.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 某一天的交待事宜
 */
public class OrderAffairs_SC_2 {

    private String confessId;//需求id
    /**
     * Date kept as text, so any ordering or grouping by month has to parse it first.
     */
    private String executionTime;//执行日期
    /**
     * Raw text; this class neither checks nor maps the status value.
     */
    private String status;//状态

    public String getConfessId() {
        return confessId;
    }

    public void setConfessId(String confessId) {
        this.confessId = confessId;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
