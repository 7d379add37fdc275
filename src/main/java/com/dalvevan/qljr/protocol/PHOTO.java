/*
 * Holds the URLs of one picture in three sizes, read from and written to JSON under the same keys.
 * It is Serializable, and since its fields are all Strings, its values survive Java serialization.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A goods picture in its sizes.
 */
public class PHOTO implements Serializable {
	public String small;
	public String thumb;
	public String url;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.small = jsonObject.optString("small");
		this.thumb = jsonObject.optString("thumb");
		this.url = jsonObject.optString("url");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("small", small);
		localItemObject.put("thumb", thumb);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
