package com.torlanex.ibaby.model.requestVO;

/**
 * 删除接送人卡片（ApiService.deleteShuttle 的请求体；目前没有调用方设置任何字段）
 */
public class DeletePickupPerson_CS {
}
