/*
 * Read-only fence details, with every value kept as text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 电子围栏信息；没有开启的围栏时 radius 为空
 */
public class FencingMessage_SC_2 {

    private String id;
    private String name;
    /**
     * Integer.parseInt throws NumberFormatException on the empty value described above.
     */
    private String radius;//半径（米）
    private String status;//0禁用 1启用
    /**
     * Split on the comma and divide each part by 1000000 to get back the unscaled values.
     */
    private String point;//中心点（坐标乘以1000000，逗号分隔）

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getStatus() {
        return status;
    }

    public String getPoint() {
        return point;
    }
}
