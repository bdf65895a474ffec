/*
 * Holds a day total, a rate and a list of per-record entries, both numbers as float, read and
 * written through plain getters and setters without validation.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class AttendanceList_SC_2 {
	
	private float attendanceDaysSum;//	出勤天数和
	
	private float probability;//	出勤概率
	
	/**
	 * Stored and returned by reference, so caller and holder share one list; null until set.
	 */
	private List<AttendanceList_SC_3> listAttendance;

	
	public float getAttendanceDaysSum() {
		return attendanceDaysSum;
	}

	public void setAttendanceDaysSum(float attendanceDaysSum) {
		this.attendanceDaysSum = attendanceDaysSum;
	}

	public float getProbability() {
		return probability;
	}

	public void setProbability(float probability) {
		this.probability = probability;
	}

	public List<AttendanceList_SC_3> getListAttendance() {
		return listAttendance;
	}

	public void setListAttendance(List<AttendanceList_SC_3> listAttendance) {
		this.listAttendance = listAttendance;
	}
	
	
	
}
