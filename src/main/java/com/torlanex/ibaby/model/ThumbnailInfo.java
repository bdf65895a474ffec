package com.torlanex.ibaby.model;

/**
 * 音视频的缩略图信息. 目前只被音频详情页导入, 没有用到任何成员.
 */
public class ThumbnailInfo {
}
