/*
 * Holds one review read from JSON; every field is read as text, so missing keys become empty
 * strings, and a null object leaves the fields untouched.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A review of a goods.
 */
public class COMMENT {
	public String id;
	public String author;
	public String content;
	public String create;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.id = jsonObject.optString("id");
		this.author = jsonObject.optString("author");
		this.content = jsonObject.optString("content");
		this.create = jsonObject.optString("create");
	}
}
