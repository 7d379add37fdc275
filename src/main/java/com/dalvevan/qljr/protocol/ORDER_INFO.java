/*
 * Holds the id, number and amount of a new order read from JSON; the amount stays text, and a null
 * object leaves the fields as they were.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order a checkout created.
 */
public class ORDER_INFO {
	public String order_id;
	public String order_sn;
	public String order_amount;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.order_id = jsonObject.optString("order_id");
		this.order_sn = jsonObject.optString("order_sn");
		this.order_amount = jsonObject.optString("order_amount");
	}
}
