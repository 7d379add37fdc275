/*
 * Holds the member's info from JSON; surplus_amount stays text, and a missing isrenzheng becomes
 * 0, the unchecked state.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's info; isrenzheng: 0 unchecked, 1 checked, 2 pending, 3 failed.
 */
public class USER {
	public String id;
	public String name;
	public String headimg;
	public String surplus_amount;
	public int isrenzheng;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.id = jsonObject.optString("id");
		this.name = jsonObject.optString("name");
		this.headimg = jsonObject.optString("headimg");
		this.surplus_amount = jsonObject.optString("surplus_amount");
		// optInt also reads a numeric string such as "2" as 2.
		this.isrenzheng = jsonObject.optInt("isrenzheng");
	}
}
