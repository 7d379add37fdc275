/*
 * Parses a points lookup answer: its status block into status, and each entry of its data array
 * into an INTEGRAL appended to data.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The points lookup answer: its status and the accounts found.
 */
public class integralResponse {
	public STATUS status = new STATUS();
	public ArrayList<INTEGRAL> data = new ArrayList<INTEGRAL>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.status.fromJson(jsonObject.optJSONObject("status"));
		JSONArray subItemArray = jsonObject.optJSONArray("data");
		// A missing data array leaves the list empty; parsing twice into one object appends the
		// entries again.
		if (null != subItemArray) {
			for (int i = 0; i < subItemArray.length(); i++) {
				INTEGRAL subItem = new INTEGRAL();
				subItem.fromJson(subItemArray.getJSONObject(i));
				this.data.add(subItem);
			}
		}
	}
}
