/*
 * Getter-only image address, link address and long update time; the time reads 0 when absent, and
 * its unit is not fixed here.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 启动页（广告）详情
 */
public class StartPageDetail_SC_2 {

    private long updateTime;//更新时间
    private String pageUrl;//点击跳转地址
    private String pageImage;//图片地址

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageImage() {
        return pageImage;
    }
}
