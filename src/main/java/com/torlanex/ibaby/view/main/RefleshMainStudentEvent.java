package com.torlanex.ibaby.view.main;

/**
 * @description 刷新学生信息Event
 */

public class RefleshMainStudentEvent {
}
