/*
 * Carries a search filter both ways: fromJson reads it from an answer, and toJson writes the same
 * three keys back out.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods search: category, keywords and sort order.
 */
public class FILTER {
	public String category_id;
	public String keywords;
	public String sort_by;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.category_id = jsonObject.optString("category_id");
		this.keywords = jsonObject.optString("keywords");
		this.sort_by = jsonObject.optString("sort_by");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A null field is left out of the object, because JSONObject.put removes the key when
		// given null.
		localItemObject.put("category_id", category_id);
		localItemObject.put("keywords", keywords);
		localItemObject.put("sort_by", sort_by);
		return localItemObject;
	}
}
