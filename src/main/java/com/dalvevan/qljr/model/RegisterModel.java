package com.dalvevan.qljr.model;

import android.content.Context;

/**
 * Sign-up and password reset, each after the phone's code has been checked.
 */
public class RegisterModel extends BaseModel {
	public RegisterModel(Context context) {
		super(context);
	}

	public void resetPwd(String phone, String password) {
		// No code is sent with the new password, so SMSModel.checkCode has to come first.
		post("/api/resetpwd", false, "phone", phone, "password", password);
	}

	/** A successful answer carries data.session {uid, sid}. */
	public void signup(String phone, String password) {
		// The answer's session is stored through LoginModel.keepSession, the same as a sign-in's.
		post("/user/signup", false, "phone", phone, "password", password);
	}
}
