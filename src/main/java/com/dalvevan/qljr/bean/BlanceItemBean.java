/*
 * Plain data holder for one balance change, with a getter and setter for each field. Every field
 * is kept as the text the server sent, including the amount, so no number parsing happens here.
 */
package com.dalvevan.qljr.bean;

/**
 * A balance change: what, when, its type (增加 or 减少) and the amount.
 */
public class BlanceItemBean {

	private String change_desc;
	private String change_time;
	private String type;
	private String amount;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
