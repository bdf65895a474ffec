package com.torlanex.ibaby.model.responseVO;

/**
 * 离园记录，字段与到园记录 AttenDetails_SC_3_arrived 相同。
 */
public class AttenDetails_SC_3_leave extends AttenDetails_SC_3_arrived {
}
