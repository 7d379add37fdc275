/*
 * Keeps the app's single session in a lazily created instance whose uid and sid are read from and
 * written to JSON.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's session (uid and sid), one for the whole app.
 */
public class SESSION {
	private static SESSION instance;
	public String uid;
	public String sid;

	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		// optString turns a missing uid or sid into an empty string, the same value a signed-out
		// session holds.
		this.uid = jsonObject.optString("uid");
		this.sid = jsonObject.optString("sid");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}
