/*
 * Receives WeChat callbacks. onCreate builds the API with WX_APP_ID and passes it the launching
 * intent, which leads to a call to onReq or onResp. onReq takes no action. onResp turns the error
 * code into a string resource, shows it as a long toast and closes the activity.
 */
package com.dalvevan.qljr.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dalvevan.qljr.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// IWXAPI 是第三方app和微信通信的openapi接口
		setContentView(R.layout.activity_wxentryactivity);
		// The last argument is checkSignature; false turns off app signature checking.
		api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);

		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

		switch (baseReq.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any code other than success, cancel or auth denied falls through to the unknown-error
		// message.
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_share_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_share_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Finishing right after the toast leaves no blank screen behind once the response is
		// handled.
		finish();
	}
}
