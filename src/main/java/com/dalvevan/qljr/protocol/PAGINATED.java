package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging of a list answer: more is 1 while further pages exist.
 */
public class PAGINATED {
	public int total;
	public int count;
	public int more;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		// Missing keys read as 0, so an answer without paging counts as having no further pages.
		this.total = jsonObject.optInt("total");
		this.count = jsonObject.optInt("count");
		this.more = jsonObject.optInt("more");
	}
}
