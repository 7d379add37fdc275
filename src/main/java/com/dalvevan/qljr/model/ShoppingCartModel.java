package com.dalvevan.qljr.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart's count (goods_num, the total quantity of its lines), placing the order of the checked
 * cart items, and what points are worth.
 */
public class ShoppingCartModel extends BaseModel {
	public int goods_num;
	/** What the points last asked about are worth, as a number and formatted. */
	public String bonus;
	public String bonus_formated;

	public ShoppingCartModel(Context context) {
		super(context);
	}

	public void cartList() {
		post("/cart/list", true);
	}

	/** Places the order; the answer's data.order_info is the new order. */
	public void flowDone(String pay_id, String shipping_id, String bonus, String integral,
						 String inv_type, String inv_payee, String inv_content) {
		// bonus and integral here are the request parameters, not the fields of the same names.
		post("/flow/done", true, "pay_id", pay_id, "shipping_id", shipping_id, "bonus", bonus,
				"integral", integral, "inv_type", inv_type, "inv_payee", inv_payee, "inv_content", inv_content);
	}

	public void validateIntegral(String integral) {
		post("/validate/integral", true, "integral", integral);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		JSONObject data = jo.optJSONObject("data");
		// Every answer goes through read, and the url's endpoint picks which fields to fill. A
		// /flow/done answer changes nothing here.
		if (url.endsWith("/validate/integral") && data != null) {
			bonus = data.optString("bonus");
			bonus_formated = data.optString("bonus_formated");
		} else if (url.endsWith("/cart/list") && data != null) {
			// optInt gives 0 when goods_num is absent or not a number.
			goods_num = data.optInt("goods_num");
		}
	}
}
