package com.torlanex.ibaby.model.responseVO;

/**
 * 作品列表
 */
public class Awards_T_SC {

}
