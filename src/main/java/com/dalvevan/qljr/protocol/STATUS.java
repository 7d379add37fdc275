/*
 * Reads the status block of an answer. A missing succeed or error_code becomes 0, and a missing
 * block leaves the defaults, so an answer without a status reads as a failure with code 0.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "status" object of every answer: succeed is 1 on success.
 */
public class STATUS {
	public int succeed;
	public int error_code;
	public String error_desc;
	public String success_desc;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.succeed = jsonObject.optInt("succeed");
		this.error_code = jsonObject.optInt("error_code");
		this.error_desc = jsonObject.optString("error_desc");
		this.success_desc = jsonObject.optString("success_desc");
	}
}
