package com.torlanex.ibaby.model.responseVO;

/**
 * 接送卡管理
 */
public class CardManger_SC {

}
