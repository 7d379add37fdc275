package com.dalvevan.qljr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvevan.qljr.protocol.SESSION;

/**
 * The stored sign-in ("userInfo" preferences).
 */
public class Contans {
	public static String getUid(Context context) {
		// This returns "" when nobody has signed in or after loginout.
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
	}

	/** Forgets the stored session, in the preferences and in SESSION. */
	public static void loginout(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
		editor.putString("uid", "");
		editor.putString("sid", "");
		// commit writes synchronously, so a restart right after this finds no session.
		editor.commit();
		// SESSION gets "" as well, matching what a new LoginModel would load from the cleared
		// file.
		SESSION.getInstance().uid = "";
		SESSION.getInstance().sid = "";
	}
}
