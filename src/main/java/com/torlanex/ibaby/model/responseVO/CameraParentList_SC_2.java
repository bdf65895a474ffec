/*
 * One camera as listed for parents: id, name, stream and cover addresses, an int status and
 * today's open periods as nested LssTimeBean pairs, all read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一个摄像头。status：1开放中 2未到开放时间 3未开放
 */
public class CameraParentList_SC_2 {

    private int machineId;//摄像头id
    private String machineName;//名称
    private String url;//直播地址
    private String urlImg;//封面
    /**
     * An int, so the noted values are compared with ==, e.g. status == 2 for not yet open; a
     * missing value leaves 0, which has no noted meaning.
     */
    private int status;
    /**
     * Null until filled; each LssTimeBean keeps its begin and end as text, e.g. "08:00" and
     * "09:00", so comparing with the clock needs parsing.
     */
    private List<LssTimeBean> lssTime;//今天的开放时段

    public int getMachineId() {
        return machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public int getStatus() {
        return status;
    }

    public List<LssTimeBean> getLssTime() {
        return lssTime;
    }

    /**
     * 一个开放时段，如 08:00-09:00
     */
    public static class LssTimeBean {

        private String beginTime;
        private String endTime;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
