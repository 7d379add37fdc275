/*
 * Holds one points account; fromJson reads and toJson writes the same three text keys.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A points account: its number (bianhao), phone and points (jifen).
 */
public class INTEGRAL {
	public String bianhao;
	public String phone;
	public String jifen;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.bianhao = jsonObject.optString("bianhao");
		this.phone = jsonObject.optString("phone");
		this.jifen = jsonObject.optString("jifen");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Null fields are dropped from the output, because JSONObject.put removes a key given
		// null.
		localItemObject.put("bianhao", bianhao);
		localItemObject.put("phone", phone);
		localItemObject.put("jifen", jifen);
		return localItemObject;
	}
}
