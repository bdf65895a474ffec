/*
 * Response bean for one purchasable good: its name, description, attribute, image key, status,
 * unit price, freight and the service packages offered for it. String getters replace null with an
 * empty string, and getGoodsPackageSchools replaces a null list with an empty ArrayList, so a
 * caller can loop over the packages without a null check. Prices are floats, so a value such as
 * 0.1 is not stored exactly.
 */
package com.torlanex.ibaby.view.monitor.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频服务主页面"立即购买"返回的商品信息数据
 */

public class VideoGood_SC {

    private String appMenuId;
    private String description;
    private float freight;
    private String goodsAttribute;
    private String goodsName;
    /**
     * Holds the same VideoPackage_SC beans that VideoPackageAdapter renders.
     */
    private List<VideoPackage_SC> goodsPackageSchools;
    private String goodsTemplateSchoolId;
    private String imageKey;
    private String status;
    /**
     * unitPrice and freight both default to 0.0f when never set, which looks the same as a price
     * of zero.
     */
    private float unitPrice;

    public String getAppMenuId() {
        return appMenuId == null ? "" : appMenuId;
    }

    public void setAppMenuId(String appMenuId) {
        this.appMenuId = appMenuId;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public String getGoodsAttribute() {
        return goodsAttribute == null ? "" : goodsAttribute;
    }

    public void setGoodsAttribute(String goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * When the field is null, each call returns a new empty list, so items added to it are not
     * kept in this object. When the field is set, the stored list itself is returned, and changes
     * made through it change this good.
     */
    public List<VideoPackage_SC> getGoodsPackageSchools() {
        if (goodsPackageSchools == null)
            return new ArrayList<>();

        return goodsPackageSchools;
    }

    public void setGoodsPackageSchools(List<VideoPackage_SC> goodsPackageSchools) {
        this.goodsPackageSchools = goodsPackageSchools;
    }

    public String getGoodsTemplateSchoolId() {
        return goodsTemplateSchoolId == null ? "" : goodsTemplateSchoolId;
    }

    public void setGoodsTemplateSchoolId(String goodsTemplateSchoolId) {
        this.goodsTemplateSchoolId = goodsTemplateSchoolId;
    }

    public String getImageKey() {
        return imageKey == null ? "" : imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // The package list prints through each VideoPackage_SC.toString, and null fields print as
        // null.
        return "VideoGood_SC{" +
                "appMenuId='" + appMenuId + '\'' +
                ", description='" + description + '\'' +
                ", freight=" + freight +
                ", goodsAttribute='" + goodsAttribute + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsPackageSchools=" + goodsPackageSchools +
                ", goodsTemplateSchoolId='" + goodsTemplateSchoolId + '\'' +
                ", imageKey='" + imageKey + '\'' +
                ", status='" + status + '\'' +
                ", unitPrice=" + unitPrice +
                '}';
    }
}
