package com.dalvevan.qljr.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvevan.qljr.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in; a new one reloads the stored uid and sid ("userInfo") into SESSION.
 */
public class LoginModel extends BaseModel {
	public LoginModel(Context context) {
		super(context);
		// The same "userInfo" file that keepSession writes and Contans clears. Missing keys load
		// as "", so a fresh install starts with an empty uid and sid.
		SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SESSION.getInstance().uid = shared.getString("uid", "");
		SESSION.getInstance().sid = shared.getString("sid", "");
	}

	/** A successful answer carries data.session {uid, sid}; a wrong pair fails with error_code 6. */
	public void signin(String phone, String password) {
		post("/user/signin", false, "phone", phone, "password", password);
	}

	/** Keeps the session of a sign-in or sign-up answer in SESSION and in "userInfo". */
	public static void keepSession(Context context, JSONObject jo) throws JSONException {
		SESSION session = SESSION.getInstance();
		// This throws JSONException when data or data.session is absent, before anything is
		// stored.
		session.fromJson(jo.getJSONObject("data").getJSONObject("session"));
		SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
		editor.putString("uid", session.uid);
		editor.putString("sid", session.sid);
		// commit writes before it returns, so the pair is on disk when keepSession ends.
		editor.commit();
	}
}
