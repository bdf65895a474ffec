/*
 * Carries data to create or edit a geofence (name, address, centre, radius, and the owning user,
 * school and type) through setters only; every value is a String.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 新增/修改电子围栏
 */
public class SaveRailData_CS {

    private String name;//围栏名称
    private String locate;//地址
    /**
     * point and radius are text, so scaling and formatting happen before the setter is called; a
     * coordinate of 116.4 scaled as noted becomes 116400000.
     */
    private String point;//中心点（坐标乘以1000000，逗号分隔）
    private String radius;//半径（米）
    private String sessionId;
    private String userId;
    private String schoolId;
    private String type;
    private String id;//修改时的围栏id

    public void setName(String name) {
        this.name = name;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
