package com.torlanex.ibaby.model.responseVO;

/**
 * 通讯录：班级宝贝（ApiService.getBabyContactList 的返回项；目前没有调用方读取任何字段）
 */
public class Contacts_SC_3 {
}
