/*
 * Requests /user/info, and reading the answer replaces user with a new USER built from its data
 * object.
 */
package com.dalvevan.qljr.model;

import android.content.Context;

import com.dalvevan.qljr.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's info.
 */
public class UserInfoModel extends BaseModel {
	public USER user;

	public UserInfoModel(Context context) {
		super(context);
	}

	public void getUserInfo() {
		post("/user/info", true);
	}

	/** Reloads the info after it was changed. */
	public void getUserInfoForChange() {
		getUserInfo();
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		// A fresh USER for each answer, so a missing data object leaves every field null instead
		// of keeping the old values.
		user = new USER();
		user.fromJson(jo.optJSONObject("data"));
	}
}
