package com.dalvevan.qljr.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone codes: sending one for sign-up or reset and checking it. Every answer, failed ones too,
 * goes to the listeners, which read its status.
 */
public class SMSModel extends BaseModel {
	public SMSModel(Context context) {
		super(context);
	}

	/** A code for signing up. */
	public void getCode(String phone) {
		post("/api/sendphonecode", false, "phone", phone);
	}

	/** A code for resetting the password. */
	public void getPwdCode(String phone) {
		post("/api/sendpwdphonecode", false, "phone", phone);
	}

	public void checkCode(String phone, String code) {
		post("/api/checkphonecode", false, "phone", phone, "code", code);
	}

	@Override
	protected void answer(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// jo is null when no JSON came back. The AjaxStatus alone tells what happened, and it is
		// passed on rather than dropped.
		if (jo == null) {
			callback(url, jo, status);
		} else {
			// A parsed body is handed on without checking its status, so listeners also see failed
			// answers.
			OnMessageResponse(url, jo, status);
		}
	}
}
