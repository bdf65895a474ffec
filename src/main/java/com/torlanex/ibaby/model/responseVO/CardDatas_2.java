package com.torlanex.ibaby.model.responseVO;

/**
 * 刷卡记录
 */
@SuppressWarnings("All")
public class CardDatas_2 {
}
