package com.dalvevan.qljr.model;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up and password reset, each after the phone's code has been checked.
 */
public class RegisterModel extends BaseModel {
	public RegisterModel(Context context) {
		super(context);
	}

	public void resetPwd(String phone, String password) {
		post("/api/resetpwd", false, "phone", phone, "password", password);
	}

	/** A successful answer carries data.session {uid, sid}. */
	public void signup(String phone, String password) {
		post("/user/signup", false, "phone", phone, "password", password);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		if (url.endsWith("/api/resetpwd")) {
			Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
		}
	}
}
