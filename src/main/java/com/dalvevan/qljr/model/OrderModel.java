package com.dalvevan.qljr.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paying an order: the answer gives a pay page (pay_wap), pay HTML (pay_online) or a bank
 * transaction number (upop_tn).
 */
public class OrderModel extends BaseModel {
	public String pay_wap;
	public String pay_online;
	public String upop_tn;

	public OrderModel(Context context) {
		super(context);
	}

	public void orderPay(String order_id) {
		post("/order/pay", true, "order_id", order_id);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		// optJSONObject gives null when data is absent or not an object. The three fields then
		// keep their previous values.
		JSONObject data = jo.optJSONObject("data");
		if (data != null) {
			// An absent key reads as "", not null.
			pay_wap = data.optString("pay_wap");
			pay_online = data.optString("pay_online");
			upop_tn = data.optString("upop_tn");
		}
	}
}
