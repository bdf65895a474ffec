/*
 * Read-only pair of an upload address and a media id, set only by reflection.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 百度云上传认证：带授权的上传地址和视频id
 */
public class GetCertified_SC {

    private String uploadUrl;//上传地址（已带认证）
    private String mediaId;//上传后的视频id

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getMediaId() {
        return mediaId;
    }
}
