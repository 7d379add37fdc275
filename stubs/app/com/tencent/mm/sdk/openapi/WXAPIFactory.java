// Stand-in for the WeChat SDK: makes the IWXAPI. WeChat's callback intent carries an answer as the
// int extras "_wxapi_command_type" and "_wxapi_baseresp_errcode", a request as the extra
// "_wxapi_basereq_transaction" (with "_wxapi_command_type").
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * Ignores checkSignature, unlike the SDK, which then verifies the sender's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null) {
                    return false;
                }
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                if (intent.hasExtra("_wxapi_baseresp_errcode")) {
                    handler.onResp(new BaseResp(type, intent.getIntExtra("_wxapi_baseresp_errcode", 0)));
                    return true;
                }
                if (intent.hasExtra("_wxapi_basereq_transaction")) {
                    handler.onReq(new BaseReq(type));
                    return true;
                }
                return false;
            }
        };
    }
}
