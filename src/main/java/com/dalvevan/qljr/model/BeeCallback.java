package com.dalvevan.qljr.model;

import com.androidquery.callback.AjaxCallback;
import com.dalvevan.qljr.config.AppConst;

/**
 * Request callback whose url may be a server path such as "/api/getjifen": it is sent to
 * AppConst.SERVER_PRODUCTION + path, and the callback gets that full url.
 */
public class BeeCallback<T> extends AjaxCallback<T> {
	@Override
	public AjaxCallback<T> url(String url) {
		return super.url(url.startsWith("http") ? url : AppConst.SERVER_PRODUCTION + url);
	}
}
