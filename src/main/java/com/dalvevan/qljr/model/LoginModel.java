package com.dalvevan.qljr.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvevan.qljr.protocol.SESSION;

/**
 * The sign-in; a new one reloads the stored uid and sid ("userInfo") into SESSION.
 */
public class LoginModel extends BaseModel {
	public LoginModel(Context context) {
		super(context);
		SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SESSION.getInstance().uid = shared.getString("uid", "");
		SESSION.getInstance().sid = shared.getString("sid", "");
	}
}
