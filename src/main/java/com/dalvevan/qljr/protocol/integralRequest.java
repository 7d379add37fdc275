package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The points lookup request: the session and the account asked for.
 */
public class integralRequest {
	public SESSION session;
	public INTEGRAL integral;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Null parts are left out, so a request without a session has no "session" key.
		if (null != session) {
			localItemObject.put("session", session.toJson());
		}
		if (null != integral) {
			localItemObject.put("integral", integral.toJson());
		}
		return localItemObject;
	}
}
