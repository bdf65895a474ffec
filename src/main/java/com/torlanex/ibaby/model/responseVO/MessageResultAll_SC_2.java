package com.torlanex.ibaby.model.responseVO;

/**
 * 收藏/取消收藏班级动态的返回对象. 页面只看请求是否成功, 不读取其中的字段.
 */
public class MessageResultAll_SC_2 {
}
