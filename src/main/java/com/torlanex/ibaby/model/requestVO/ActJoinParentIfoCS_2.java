package com.torlanex.ibaby.model.requestVO;

import java.io.Serializable;

/**
 * 活动所属的一个班级，由启动页面通过 Intent 传入（"classList"），原样随请求发出
 */
public class ActJoinParentIfoCS_2 implements Serializable {
}
