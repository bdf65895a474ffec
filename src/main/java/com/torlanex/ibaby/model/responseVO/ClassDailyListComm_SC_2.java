package com.torlanex.ibaby.model.responseVO;

/**
 * 评论项，字段与 WorkComments_SC_2 相同。
 */
public class ClassDailyListComm_SC_2 extends WorkComments_SC_2 {
}
