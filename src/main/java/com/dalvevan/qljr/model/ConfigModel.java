/*
 * Request model for the shop's configuration. The shared instance is set only by a successful
 * answer, so it points at the model that loaded most recently, which holds that answer's data
 * object.
 */
package com.dalvevan.qljr.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's configuration; getInstance() is null until one has loaded.
 */
public class ConfigModel extends BaseModel {
	private static ConfigModel instance;
	public JSONObject config;

	public ConfigModel(Context context) {
		super(context);
	}

	public static ConfigModel getInstance() {
		return instance;
	}

	public void getConfig() {
		post("/config", false);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		config = jo.optJSONObject("data");
		instance = this;
	}
}
