/*
 * Holds one service entry read from JSON; optString turns missing keys into empty strings, and a
 * null object leaves the fields unchanged.
 */
package com.dalvevan.qljr.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service entry: its title, icon and link.
 */
public class ServiceItemModel {
	public String title;
	public String icon;
	public String url;

	public void fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return;
		}
		this.title = obj.optString("title");
		this.icon = obj.optString("icon");
		this.url = obj.optString("url");
	}
}
