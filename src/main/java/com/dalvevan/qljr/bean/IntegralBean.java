/*
 * Plain data holder for one points change. Unlike the balance record, the points are held as an
 * int, so a spend such as -50 keeps its sign as a number.
 */
package com.dalvevan.qljr.bean;

/**
 * A points change: what, when and the points (negative when spent).
 */
public class IntegralBean {

	private String change_desc;
	private String change_time;
	private int pay_points;

	public String getChange_desc() {
		return change_desc;
	}

	public void setChange_desc(String change_desc) {
		this.change_desc = change_desc;
	}

	public String getChange_time() {
		return change_time;
	}

	public void setChange_time(String change_time) {
		this.change_time = change_time;
	}

	public int getPay_points() {
		return pay_points;
	}

	public void setPay_points(int pay_points) {
		this.pay_points = pay_points;
	}
}
