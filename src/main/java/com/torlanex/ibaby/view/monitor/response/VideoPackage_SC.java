/*
 * Response bean for one service package of a good, with name, number, unit, price, and a
 * haveSelect flag that the client sets and VideoPackageAdapter turns into the row's selected
 * state. The goodsPackageSchoolId field is read and written through getPackageId and setPackageId.
 * toString prints raw fields, including the selection flag.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 视频服务主页面"立即购买"返回的服务套餐信息数据
 */

public class VideoPackage_SC{

    private String goodsPackageSchoolId;
    private String packageName;
    private int packageNumber;
    private float packagePrice;
    private String packageUnit;

    //点击状态
    private boolean haveSelect;     //是否被点击的状态

    /**
     * Returns goodsPackageSchoolId, with null turned into an empty string.
     */
    public String getPackageId() {
        return goodsPackageSchoolId == null ? "" : goodsPackageSchoolId;
    }

    public void setPackageId(String goodsPackageSchoolId) {
        this.goodsPackageSchoolId = goodsPackageSchoolId;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    /**
     * VideoPackageAdapter passes this through NumberFormat, so 99.9f shows as 99.9 because the
     * float's extra binary digits are rounded off at three decimals.
     */
    public float getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(float packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageUnit() {
        return packageUnit == null ? "" : packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    public boolean isHaveSelect() {
        return haveSelect;
    }

    /**
     * Only this bean is changed; clearing the flag on the other packages for single selection is
     * the caller's job.
     */
    public void setHaveSelect(boolean haveSelect) {
        this.haveSelect = haveSelect;
    }

    @Override
    public String toString() {
        return "VideoPackage_SC{" +
                "goodsPackageSchoolId='" + goodsPackageSchoolId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packageNumber=" + packageNumber +
                ", packagePrice=" + packagePrice +
                ", packageUnit='" + packageUnit + '\'' +
                ", haveSelect=" + haveSelect +
                '}';
    }
}
