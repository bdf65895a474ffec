package com.torlanex.ibaby.model.responseVO;

/**
 * 电子围栏的成员
 */
public class MemberList_1 {

}
