/*
 * Holds one location fix: terminal id, scaled coordinates, timestamp and battery level. For
 * example, a googleLat of "31230416" divided by 1000000 gives 31.230416 degrees.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条定位记录。经纬度是乘以1000000后的整数文本，datetime 格式为 yyyyMMddHHmmss。
 */
public class LocationResult_2 {

    private String terminalid;//终端号
    private String googleLat;//纬度
    private String googleLng;//经度
    private String datetime;//定位时间
    private int battery;//电量

    public String getTerminalid() {
        return terminalid;
    }

    public String getGoogleLat() {
        return googleLat;
    }

    public String getGoogleLng() {
        return googleLng;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * 定位时间（同 getDatetime），轨迹按它排序
     */
    public String getDateTime() {
        // This reads the same field as getDatetime. Because yyyyMMddHHmmss is fixed-width digits,
        // plain string order matches time order.
        return datetime;
    }
}
