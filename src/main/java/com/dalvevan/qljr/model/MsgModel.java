package com.dalvevan.qljr.model;

import org.json.JSONObject;

/**
 * Holds the listener type for message content answers.
 */
public class MsgModel {
	/**
	 * Implemented by whoever wants a message content answer as a JSONObject.
	 */
	public interface OnMessageContResponse {
		void onMessageContResponse(JSONObject jo);
	}
}
