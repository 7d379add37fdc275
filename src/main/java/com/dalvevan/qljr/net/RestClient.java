/*
 * Sends POST and GET requests through one shared AsyncHttpClient; the overloads that take a
 * Context pass it on to the library's own methods.
 */
package com.dalvevan.qljr.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's one HTTP client for the calls that take full URLs.
 */
public class RestClient {
	/**
	 * Static and created when the class loads, so every call shares this one client and its
	 * settings.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, Context context, AsyncHttpResponseHandler responseHandler) {
		client.post(context, url, params, responseHandler);
	}

	public static void get(String url, Context context, AsyncHttpResponseHandler responseHandler) {
		client.get(context, url, responseHandler);
	}
}
