package com.torlanex.ibaby.view.shuttle.response;

/**
 * 代接送详情，字段与列表项 ShuttleList_SC 相同。
 */
public class ShuttleDetail_SC extends ShuttleList_SC {
}
