/*
 * Response bean for one payment method: grouping, id, image and display name, plus a haveChecked
 * flag set on the client that VideoPaywayAdapter shows in the row's checkbox. Every String getter
 * turns null into an empty string, so the adapter never passes null to the text view or image
 * loader.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 视频服务主页面"立即购买"返回的支付方式信息数据
 */

public class VideoPayWay_SC {

    private String grouping;
    private String wayId;
    /**
     * VideoPaywayAdapter passes this to MyGlide to load the icon.
     */
    private String wayImg;
    private String wayName;

    //状态判断
    private boolean haveChecked;

    public String getGrouping() {
        return grouping == null ? "" : grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public String getWayId() {
        return wayId == null ? "" : wayId;
    }

    public void setWayId(String wayId) {
        this.wayId = wayId;
    }

    public String getWayImg() {
        return wayImg == null ? "" : wayImg;
    }

    public void setWayImg(String wayImg) {
        this.wayImg = wayImg;
    }

    public String getWayName() {
        return wayName == null ? "" : wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public boolean isHaveChecked() {
        return haveChecked;
    }

    /**
     * Only this bean changes; keeping a single method checked across the list is up to the caller
     * before it refreshes the adapter.
     */
    public void setHaveChecked(boolean haveChecked) {
        this.haveChecked = haveChecked;
    }

    @Override
    public String toString() {
        return "VideoPayWay_SC{" +
                "grouping='" + grouping + '\'' +
                ", wayId='" + wayId + '\'' +
                ", wayImg='" + wayImg + '\'' +
                ", wayName='" + wayName + '\'' +
                ", haveChecked=" + haveChecked +
                '}';
    }
}
