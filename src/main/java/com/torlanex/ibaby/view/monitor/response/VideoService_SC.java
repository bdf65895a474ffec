/*
 * Response bean bundling the goods list and the payment-method list for the video service. Both
 * getters return an empty ArrayList when the field is null, so their results can go straight to
 * the adapters or into a loop.
 */
package com.torlanex.ibaby.view.monitor.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的视频服务数据
 */

public class VideoService_SC {

    private List<VideoGood_SC> goodList;
    private List<VideoPayWay_SC> payWayList;


    /**
     * With a null field, each call builds a new list, so changes made through the result are not
     * kept. With a set field, the stored list itself is returned.
     */
    public List<VideoGood_SC> getGoodList() {
        if (goodList == null)
            return new ArrayList<>();

        return goodList;
    }

    public void setGoodList(List<VideoGood_SC> goodList) {
        this.goodList = goodList;
    }

    public List<VideoPayWay_SC> getPayWayList() {
        if (payWayList == null)
            return new ArrayList<>();

        return payWayList;
    }

    public void setPayWayList(List<VideoPayWay_SC> payWayList) {
        this.payWayList = payWayList;
    }

    @Override
    public String toString() {
        return "VideoService_SC{" +
                "goodList=" + goodList +
                ", payWayList=" + payWayList +
                '}';
    }
}
